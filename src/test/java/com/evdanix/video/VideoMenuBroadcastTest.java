/*
 * Opens course 12 as a guest and asks the playlist to play its last lecture. The next activity
 * started on the application must be the login activity.
 */
package com.evdanix.video;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The player's menu broadcasts reach the shell's VideoReceiver (the action the host gave with the user). */
@RunWith(RobolectricTestRunner.class)
public class VideoMenuBroadcastTest {

    @Test
    public void guestAskingForAVipLectureIsSentToLogin() throws Exception {
        VideoPlayActivity activity = VideoPlayActivityTest.open(12, 1201);
        // The last index of lectures is the VIP lecture here. idle lets the request run before the
        // started intent is read.
        activity.playlistController.requestPlay(activity.playlistController.lectures.size() - 1);
        VideoPlayActivityTest.idle(activity);
        Intent login = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(duia.duiaapp.login.ui.userlogin.login.view.LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
