package com.evdanix.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.evdanix.qbankapp.appqbank.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    /** Opens a course's lecture the way the host does (VideoTransferHelper.gotoVideoPlay), then plays it on the engine clock. */
    static org.robolectric.android.controller.ActivityController<VideoPlayActivity> controller;

    static VideoPlayActivity open(int courseId, int lectureId) throws Exception {
        AppStart.launch();
        com.evdanix.videotransfer.VideoTransferHelper.getInstance().gotoVideoPlay(true, true, 0, courseId, lectureId, 1, 0);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        VideoPlayActivity activity = controller.get();
        // Waits up to 40 rounds of a 100 ms sleep plus 100 ms of looper time, about 4 seconds
        // real, for playback to start. It returns even if playback never started, leaving that
        // check to the caller.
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
        // Advancing the main looper 30 seconds drives the player's clock, so watch time must reach
        // 30,000 ms. After pause, another 10 seconds must leave it unchanged.
        ShadowLooper.idleMainLooper(30, java.util.concurrent.TimeUnit.SECONDS);
        int position = activity.videoView.getWatchTime();
        assertTrue(position >= 30000);
        activity.videoView.pause();
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(position, activity.videoView.getWatchTime());
        assertFalse(activity.videoView.isPlaying());
    }

    @Test
    public void playErrorSwitchesLineThenOffersTheComplaintDialog() throws Exception {
        VideoPlayActivity activity = open(7, 701);
        assertTrue(activity.videoView.getDataSource().contains("_line1"));
        // The first error moves the source from _line1 to _line2. A second error shows the
        // complaint popup instead.
        activity.handlePlayError();
        idle(activity);
        assertTrue(activity.videoView.getDataSource().contains("_line2"));
        activity.handlePlayError();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.complainPopup.isAdded());
    }

    @Test
    public void lectureListLabelsTrialsAndKeepsVipLecturesFromGuests() throws Exception {
        VideoPlayActivity activity = open(7, 701);
        android.widget.ListView list = activity.playlistController.getView().findViewById(R.id.lv_video);
        java.util.List<String> texts = new java.util.ArrayList<>();
        // Each row's view is built straight from the adapter, so every row's texts are collected,
        // not only those on screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.addAll(AppStart.texts(list.getAdapter().getView(i, null, list)));
        }
        assertTrue(texts.toString(), texts.contains("第1讲") && texts.contains("试听") && texts.contains("第6讲"));
        String playing = activity.videoView.getDataSource();
        int vip = activity.playlistController.lectures.size() - 1;
        // For a guest, requesting the last (VIP) lecture must leave the data source unchanged and
        // store that index under playVipOtherPosition.
        activity.playlistController.requestPlay(vip);
        idle(activity);
        assertEquals(playing, activity.videoView.getDataSource());
        assertEquals(vip, com.evdanix.video.utils.SpUtils.getInt(activity, "playVipOtherPosition", -1));
    }

    @Test
    public void complaintIsSubmittedToTheServer() throws Exception {
        VideoPlayActivity activity = open(7, 701);
        activity.showComplainDialog();
        ShadowLooper.idleMainLooper();
        android.app.Dialog dialog = activity.complainPopup.getDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.complain_phone)).setText("13800000000");
        ((android.widget.EditText) dialog.findViewById(R.id.complain_content)).setText("画面卡顿");
        // the user looks something up in another app and comes back: the typed text stays
        controller.pause().stop().restart().start().resume();
        // The lifecycle round trip on the stored controller must keep the typed text in the
        // dialog's field.
        assertEquals("画面卡顿", ((android.widget.EditText) dialog.findViewById(R.id.complain_content)).getText().toString());
        dialog.findViewById(R.id.complain_submit).performClick();
        // Submitting opens a confirm dialog, and its right button sends the complaint.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_right).performClick();
        java.util.List<java.util.Map<String, String>> complaints = com.evdanix.standin.StandIn.get(com.evdanix.standin.StandInServer.start().state, "complaints");
        // The complaint arrives asynchronously, so the list is polled for up to 30 idle rounds,
        // about 15 seconds.
        for (int i = 0; i < 30 && complaints.isEmpty(); i++) {
            idle(activity);
        }
        // The last entry is read, so earlier complaints in the shared server state do not matter.
        // courseId arrives as the string "7".
        assertEquals("画面卡顿", complaints.get(complaints.size() - 1).get("content"));
        assertEquals("7", complaints.get(complaints.size() - 1).get("courseId"));
    }

    /**
     * Runs five rounds of a 100 ms real sleep and 100 ms of main-looper time, giving background
     * threads and posted tasks about half a second. The activity argument may be null, as the
     * await helpers pass it.
     */
    public static void idle(android.app.Activity activity) throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }
}
