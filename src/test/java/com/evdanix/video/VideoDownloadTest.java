/*
 * Exercises video downloads and holds the await helper that other tests reuse. The first test
 * starts a lecture download from the player's popup and waits on DownLoadVideoDao for the finished
 * file and its notification. It then finds the lecture on the cache pages and deletes it with a
 * long press. The second queues a task on a missing URL, waits for the error state and pauses all
 * downloads. It then retries twice from the download queue until the task finishes on the second
 * line.
 */
package com.evdanix.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.ListView;

import com.evdanix.offline.frame.OfflineFrameHelper;
import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.standin.StandInServer;
import com.evdanix.video.bean.DownloadInfoBean;
import com.evdanix.video.cache.NewCacheActivity;
import com.evdanix.video.cache.NewHasCacheActivity;
import com.evdanix.video.db.DownLoadVideoDao;
import com.evdanix.video.download.NewDownloadActivity;
import com.evdanix.video.download.manager.DownloadManager;
import com.evdanix.video.rxdownload.utils.DbDownUtil;
import com.evdanix.video.rxdownload.utils.VideoDownloadUtils;
import com.evdanix.video.view.DownloadPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class VideoDownloadTest {

    /**
     * Polls done up to 50 times, each time through VideoPlayActivityTest.idle, which sleeps and
     * advances the main looper five times by 100 ms. That caps the wait at about 25 seconds of
     * real time, and the final assertTrue fails the test if the condition never held.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            VideoPlayActivityTest.idle(null);
        }
        assertTrue(done.getAsBoolean());
    }

    private static List<String> notificationTexts() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> texts = new ArrayList<>();
        // Collects the EXTRA_TEXT of every posted notification. String.valueOf turns a missing
        // text into the string "null" instead of throwing.
        for (Notification n : Shadows.shadowOf(nm).getAllNotifications()) {
            texts.add(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        }
        return texts;
    }

    @Test
    public void lectureCachedFromThePlayerShowsInTheCacheListAndCanBeDeleted() throws Exception {
        VideoPlayActivity activity = VideoPlayActivityTest.open(8, 801);
        OfflineFrameHelper.changeAllow234GDown(true);
        // The popup sits in a private field, so reflection reads it. onShown is called by hand
        // because the popup is never actually displayed in this test.
        java.lang.reflect.Field field = VideoPlayActivity.class.getDeclaredField("downloadPopup");
        field.setAccessible(true);
        DownloadPopup popup = (DownloadPopup) field.get(activity);
        popup.onShown();
        // Child 3 of the popup's content is taken as its lecture list. Clicking position 0 starts
        // the download of lecture 801.
        ListView list = (ListView) ((android.view.ViewGroup) popup.getContentView()).getChildAt(3);
        list.performItemClick(null, 0, 0);
        // Waits for the DAO to mark video 801 finished before reading its path, then expects a
        // 65536-byte file.
        await(() -> DownLoadVideoDao.getInstance().findVideoDownFinish(801));
        File file = new File(DownLoadVideoDao.getInstance().findFilePath(801));
        assertEquals(64 * 1024, file.length());
        await(() -> notificationTexts().contains("您下载的1个视频已完成，请查看~"));

        NewCacheActivity cache = Robolectric.buildActivity(NewCacheActivity.class).setup().get();
        assertTrue(AppStart.texts(cache.getWindow().getDecorView()).contains("课程8 视频1"));
        NewHasCacheActivity course = Robolectric.buildActivity(NewHasCacheActivity.class,
                new android.content.Intent().putExtra("courseId", 8)).setup().get();
        ListView cached = (ListView) ((android.view.ViewGroup) course.findViewById(android.R.id.content)).getChildAt(0);
        // Calling the long-click listener directly on row 0 deletes that cached lecture. Both the
        // file and the DAO record for 801 must be gone afterwards.
        cached.getOnItemLongClickListener().onItemLongClick(cached, null, 0, 0);
        assertFalse(file.exists());
        assertFalse(DownLoadVideoDao.getInstance().findBoolean(801));
        // deleting a download that is already gone leaves nothing to do and does not throw
        DownLoadVideoDao.getInstance().deleteOneByIdByCousrId(801, 8);
    }

    @Test
    public void failedDownloadCanBePausedResumedAndRetriedOnTheOtherLine() throws Exception {
        VideoPlayActivityTest.open(9, 901);
        DownloadInfoBean info = new DownloadInfoBean();
        info.setVideoId("901");
        info.setCourseId(9);
        info.setFileName("第1讲");
        info.setCurrentNode(1);
        // The URL names a missing resource, so the first attempt fails and the task reaches ERROR.
        info.setDownloadUrl(StandInServer.start().url() + "video/missing");
        info.setFileSavePath(new File(RuntimeEnvironment.getApplication().getFilesDir(), "video/9/901.mp4").getPath());
        VideoDownloadUtils.addDownTaskInfo(info);
        await(() -> DbDownUtil.getInstance().queryDownBy(info.getId()).getStateInte() == VideoDownloadUtils.ERROR);
        await(() -> notificationTexts().contains("视频下载失败，点击查看"));

        // stopAllDownloads moves the failed task to PAUSED, which the queue page then shows as its
        // row text.
        DownloadManager.getInstance().stopAllDownloads();
        assertEquals(VideoDownloadUtils.PAUSED, DbDownUtil.getInstance().queryDownBy(info.getId()).getStateInte());
        NewDownloadActivity queue = Robolectric.buildActivity(NewDownloadActivity.class).setup().get();
        ListView list = (ListView) ((android.view.ViewGroup) ((android.view.ViewGroup) queue.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2);
        assertTrue(AppStart.texts(list).toString(), AppStart.texts(list).contains("第1讲 已暂停"));
        // The first tap retries on the same missing URL and fails again. After one second of
        // looper time, the second tap ends FINISHED on a URL containing _line2.
        list.performItemClick(null, 0, 0);
        await(() -> DbDownUtil.getInstance().queryDownBy(info.getId()).getStateInte() == VideoDownloadUtils.ERROR);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        list.performItemClick(null, 0, 0);
        await(() -> DbDownUtil.getInstance().queryDownBy(info.getId()).getStateInte() == VideoDownloadUtils.FINISHED);
        DownloadInfoBean done = DbDownUtil.getInstance().queryDownBy(info.getId());
        assertTrue(done.getDownloadUrl().contains("_line2"));
        assertEquals(64 * 1024, new File(done.getFileSavePath()).length());
    }
}
