/*
 * Covers watch history in both directions against StandInServer's "history" map, keyed as
 * "user/lecture". The first test saves a record for lecture 1002 through UploadServiceManager and
 * uploads it. The second seeds a finished record for user 6 and lecture 1101, pulls it through
 * VideoTransferHelper.downloadVideoHistory, and checks the local copy.
 */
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
        // saveRecord keeps the progress locally, and idle lets it settle before uploadRecords
        // sends it. The server entry then appears under "5/1002", with progress as the string "50"
        // and courseId as the number 10.
        UploadServiceManager.getInstance(activity).saveRecord(activity.course, lecture, 300000, 5, 1);
        VideoPlayActivityTest.idle(activity);
        UploadServiceManager.getInstance(activity).uploadRecords(5);
        Map<String, Map<String, Object>> history = StandIn.get(StandInServer.start().state, "history");
        VideoDownloadTest.await(() -> history.containsKey("5/1002"));
        assertEquals("50", history.get("5/1002").get("progress"));
        assertEquals(10, history.get("5/1002").get("courseId"));
    }

    /** Another module (the AI-class report) syncs a user's history through VideoTransferHelper and hears when it is done. */
    @Test
    public void historySyncedForAnotherModuleIsStoredAndReported() throws Exception {
        com.evdanix.qbankapp.appqbank.AppStart.launch();
        Map<String, Object> record = new java.util.LinkedHashMap<>();
        record.put("userId", 6);
        record.put("courseId", 11);
        record.put("lectureId", 1101);
        record.put("progress", "100");
        record.put("isFinish", 1);
        record.put("updateTime", 5000L);
        // The record is seeded under "6/1101", the user and lecture it names, before the download
        // is requested.
        StandIn.<Map<String, Map<String, Object>>>get(StandInServer.start().state, "history").put("6/1101", record);
        java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
        com.evdanix.videotransfer.VideoTransferHelper.getInstance().downloadVideoHistory(6, null, new com.evdanix.videotransfer.listener.TransferCallback() {
            @Override
            public void onStateChanged(boolean state) {
                // onStateChanged(true) marks the sync as finished. await polls this flag, and then
                // the local UploadBeanDao must hold isFinish 1 for lecture 1101 and user 6.
                done.set(state);
            }

            @Override
            public void onError(Throwable error) {
            }
        });
        VideoDownloadTest.await(done::get);
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        assertEquals(1, com.evdanix.video.db.UploadBeanDao.getInstance().findUploadBeanByLectureId(1101, 6, app).getIsFinish());
    }
}
