/*
 * Robolectric test that adds one courseware PDF through OfflineCacheAdder and checks the result in
 * several places. It checks the completion callback, the map of added rows, the greenDAO download
 * table and the mobile-data prompt. Confirming that prompt must store a network permission flag in
 * SPManager.
 */
package com.evdanix.ai_class;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.ui.aiclass.other.OfflineCacheAdder;
import com.evdanix.duiadown.SPManager;
import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.helper.DownDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OfflineCacheAdderTest {

    @Test
    public void coursewareGoesToTheOfflineCachePausedOnMobileData() throws Exception {
        Activity activity = AppStart.launch();
        CourseBean course = new CourseBean();
        course.setCourseId(31);
        course.setClassId(7);
        course.setCourseName("第一讲");
        course.setPdfUrl("http://127.0.0.1/files/31.pdf");
        ChapterBean chapter = new ChapterBean();
        chapter.setChapterId(3);
        chapter.setChapterName("第一章");
        Map<Long, TextDownBean> added = new HashMap<>();
        // A one-element array lets the lambda below set a flag despite Java's effectively-final
        // rule for captured locals.
        boolean[] queued = new boolean[1];

        // The adder fills the map with the new row keyed by course id, and runs the callback once
        // the row is queued.
        new OfflineCacheAdder(activity).addCourseWare(course, chapter, null, "北京", "会计", "计划", 0, 5, added, null, () -> queued[0] = true);
        // Drains the main looper so callbacks and the dialog posted by the add run before the
        // asserts.
        ShadowLooper.idleMainLooper();

        assertTrue(queued[0]);
        TextDownBean row = added.get(31L);
        // The key joins class id 7, a 0, chapter id 3 and course id 31 with underscores.
        assertEquals("7_0_3_31", row.getCacheKey());
        // The group name joins the two string arguments "北京" and "会计" with no separator.
        assertEquals("北京会计", row.getGroupName());
        // Queries the database directly by cache key to prove exactly one row was stored, not just
        // placed in the map.
        List<TextDownBean> rows = DownDatabase.getInstance().getDaoSession().getTextDownBeanDao().queryBuilder()
                .where(TextDownBeanDao.Properties.CacheKey.eq("7_0_3_31")).list();
        assertEquals(1, rows.size());
        // Robolectric's network is mobile data: the first add asks whether to go on over it
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Pressing the positive button must persist NET_ALLOW as true. The default of false in the
        // read below makes a missing value fail the check.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(SPManager.getInstance().getBooleanData(activity, "NET_ALLOW", false));
    }
}
