package com.evdanix.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.utils.VideoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    /** Opens a course's lecture the way the host does (VideoUtils.playVideo), then plays it on the engine clock. */
    static VideoPlayActivity open(int courseId, int lectureId) throws Exception {
        AppStart.launch();
        UserVideoInfo user = new UserVideoInfo();
        user.setCourseId(courseId);
        user.setSkuId(1);
        user.setShowChapterName(true);
        VideoUtils.getInstance().playVideo(user, lectureId, null);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        for (int i = 0; i < 40 && !activity.videoView.isPlaying(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        return activity;
    }

    @Test
    public void playsLectureAndPausesOnTheClock() throws Exception {
        VideoPlayActivity activity = open(7, 701);
        assertTrue(activity.videoView.isPlaying());
        assertTrue(activity.videoView.getDataSource().contains("lecture701"));
        ShadowLooper.idleMainLooper(30, java.util.concurrent.TimeUnit.SECONDS);
        int position = activity.videoView.getWatchTime();
        assertTrue(position >= 30000);
        activity.videoView.pause();
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(position, activity.videoView.getWatchTime());
        assertFalse(activity.videoView.isPlaying());
    }
}
