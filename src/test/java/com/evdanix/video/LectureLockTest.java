/*
 * Signs in user 13 and opens course 13's lecture through VideoPlayActivityTest.open. It then
 * checks the lock flag on each playlist lecture, and the lock icon on the last row of the lecture
 * ListView.
 */
package com.evdanix.video;

import static org.junit.Assert.assertEquals;

import android.widget.ImageView;

import com.evdanix.video.bean.Lecture;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LectureLockTest {

    /** With the trial test on, a signed-in user who has not followed may play three lectures; the rest show the lock. */
    @Test
    public void lecturesAfterTheThirdAreLockedForASignedInUser() throws Exception {
        UserInfoEntity user = new UserInfoEntity();
        user.setId(13);
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        VideoPlayActivity activity = VideoPlayActivityTest.open(13, 1301);
        List<Boolean> locks = new ArrayList<>();
        for (Lecture lecture : activity.playlistController.lectures) {
            // Entries with id 0 are left out, so only real lectures are compared with the six
            // expected flags.
            if (lecture.id != 0) {
                locks.add(lecture.isLock);
            }
        }
        assertEquals(List.of(false, false, false, true, true, true), locks);
        android.widget.ListView list = activity.playlistController.getView().findViewById(R.id.lv_video);
        int last = list.getAdapter().getCount() - 1;
        // Building the last position's view with no convertView gives a fresh row. Its icon must
        // have been created from the video_lock drawable.
        ImageView icon = list.getAdapter().getView(last, null, list).findViewById(R.id.iv_show);
        assertEquals(R.drawable.video_lock, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
