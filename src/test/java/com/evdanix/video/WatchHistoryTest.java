package com.evdanix.video;

import static org.junit.Assert.assertEquals;

import com.evdanix.standin.StandIn;
import com.evdanix.standin.StandInServer;
import com.evdanix.video.bean.Lecture;
import com.evdanix.video.db.VideoListDao;
import com.evdanix.video.utils.UploadServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WatchHistoryTest {

    /** Progress saved while watching is uploaded for the signed-in user. */
    @Test
    public void savedProgressIsUploaded() throws Exception {
        VideoPlayActivity activity = VideoPlayActivityTest.open(10, 1001);
        Lecture lecture = VideoListDao.getInstence(activity).getLectureByLectureId(activity, 1002);
        lecture.progress = 50;
        lecture.videoPosition = 300000;
        UploadServiceManager.getInstance(activity).saveRecord(activity.course, lecture, 300000, 5, 1);
        VideoPlayActivityTest.idle(activity);
        UploadServiceManager.getInstance(activity).uploadRecords(5);
        Map<String, Map<String, Object>> history = StandIn.get(StandInServer.start().state, "history");
        VideoDownloadTest.await(() -> history.containsKey("5/1002"));
        assertEquals("50", history.get("5/1002").get("progress"));
        assertEquals(10, history.get("5/1002").get("courseId"));
    }
}
