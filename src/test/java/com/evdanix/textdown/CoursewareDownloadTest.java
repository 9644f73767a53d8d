/*
 * Follows a class's courseware through the offline cache. A course whose PDF URL points at
 * StandInServer is handed to OfflineCacheAdder, and the dialog that call raises is confirmed. The
 * test then polls the TextDownBeanDao row for course 41 until its download state reads 1, and
 * checks the size of the saved file.
 */
package com.evdanix.textdown;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.ui.aiclass.other.OfflineCacheAdder;
import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.standin.StandInServer;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.helper.DownDatabase;
import com.evdanix.video.VideoDownloadTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class CoursewareDownloadTest {

    /** A class's courseware added to the offline cache is fetched once mobile data is allowed, and its row is marked cached. */
    @Test
    public void coursewareIsFetchedAndMarkedCached() throws Exception {
        Activity activity = AppStart.launch();
        CourseBean course = new CourseBean();
        course.setCourseId(41);
        course.setClassId(8);
        course.setCourseName("第二讲");
        course.setPdfUrl(StandInServer.start().url() + "video/file?name=41.pdf");
        ChapterBean chapter = new ChapterBean();
        chapter.setChapterId(4);
        // addCourseWare raises an AlertDialog that must be confirmed before the fetch goes ahead.
        // ShadowDialog.getLatestDialog returns that dialog so its positive button can be clicked.
        new OfflineCacheAdder(activity).addCourseWare(course, chapter, null, "北京", "会计", "计划", 0, 5, new HashMap<>(), null, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextDownBeanDao dao = DownDatabase.getInstance().getDaoSession().getTextDownBeanDao();
        // await runs up to 50 idle rounds of about half a second each. If the row does not exist
        // yet, get(0) throws out of await as a test error rather than being retried.
        VideoDownloadTest.await(() -> dao.queryBuilder().where(TextDownBeanDao.Properties.CourseId.eq(41)).list().get(0).getDownState() == 1);
        TextDownBean row = dao.queryBuilder().where(TextDownBeanDao.Properties.CourseId.eq(41)).list().get(0);
        // The served file is expected to be 65536 bytes, so a partial write leaves it shorter and
        // fails here.
        assertEquals(64 * 1024, new File(row.getFilePath()).length());
    }
}
