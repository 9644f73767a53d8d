/*
 * Builds timetable rows shaped like the server's JSON and walks the app's UI from the main
 * screen's course tab into class 801's ClassCourseActivity; the course, chapter and openClass
 * helpers are also used by other tests in this package. The test checks that the page lists the
 * first chapter's courses, that TimerManager ends up holding reminders only for the future
 * courses, in firing order, and that the chapter picker switches the listed chapter. Any server
 * state that a test reads is cleared or overwritten first, because StandInServer's state lasts
 * across tests.
 */
package com.evdanix.ai_class;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.ui_new.course.ClassCourseActivity;
import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.standin.AiClassEndpoints;
import com.evdanix.standin.StandInServer;
import com.evdanix.tool_core.entity.TimeMangerEntity;
import com.evdanix.tool_core.helper.TimerManager;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ClassCourseActivityTest {

    static Map<String, Object> course(int id, String name, int daysAhead) {
        Map<String, Object> c = new HashMap<>();
        c.put("courseId", id);
        c.put("classId", 801);
        c.put("courseName", name);
        c.put("type", 1);
        c.put("courseIsBuy", true);
        // courseDate is today moved by daysAhead whole days. For example, -2 gives the date two
        // days ago and 1 gives tomorrow. The L suffix makes the multiplication long, so it does
        // not overflow int. Both times are fixed at 19:00–21:00.
        c.put("courseDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + daysAhead * 86400000L)));
        c.put("courseStartTime", "19:00");
        c.put("courseEndTime", "21:00");
        return c;
    }

    static Map<String, Object> chapter(int id, String name, Map<String, Object>... courses) {
        Map<String, Object> c = new HashMap<>();
        c.put("chapterId", id);
        c.put("chapterName", name);
        // List.of holds the same map objects, so the loop below also changes the maps already
        // inside the chapter's courseList.
        c.put("courseList", List.of(courses));
        // each course carries its chapter, as the server sends it
        for (Map<String, Object> course : courses) {
            course.put("chapterId", id);
            course.put("chapterName", name);
            course.put("chapterOrder", id);
        }
        return c;
    }

    /** The course tab's "班级" page, the student's class 801 tapped: the class page it opens. */
    static ClassCourseActivity openClass(StandInServer server) throws Exception {
        Activity main = AppStart.launch();
        UserInfoEntity user = new UserInfoEntity();
        // User id 7 is the key used by classes(server, 7) below and by the "801:7" progress key in
        // ClassChapterPresenterTest.
        user.setId(7);
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        Map<String, Object> bean = new HashMap<>();
        bean.put("classId", 801);
        bean.put("classStudentId", 8010);
        bean.put("classTypeTitle", "初级会计系统班");
        bean.put("type", 2);
        bean.put("skuId", 1);
        AiClassEndpoints.classes(server, 7).clear(); // the server's state outlives a test
        AiClassEndpoints.classes(server, 7).add(bean);
        main.findViewById(com.evdanix.qbankapp.appqbank.R.id.aqbank_main_tab_ll_course).performClick();
        // Idling lets the tab's fragment be attached before its title is looked up; getChildAt(1)
        // selects the second entry of that title.
        ShadowLooper.idleMainLooper();
        ((ViewGroup) main.findViewById(com.evdanix.qbankapp.appqbank.R.id.idx_course_title)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView classes = main.findViewById(com.android.duia.courses.R.id.ssx_course_rv_list);
        // The class list loads asynchronously, so the test waits until its single class is in the
        // adapter.
        AppStart.await(() -> classes.getAdapter().getItemCount() == 1);
        // A RecyclerView creates its child views only during layout, so it is measured and laid
        // out at 720×1280 before getChildAt(0) is clicked.
        classes.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        classes.layout(0, 0, 720, 1280);
        classes.getChildAt(0).performClick();
        // The click only records the intent in the shadow, so the class page is built here from
        // that intent.
        Intent open = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ClassCourseActivity.class, open).setup().get();
    }

    @Test
    public void aClassFromTheCourseTabShowsItsTimetableByChapterAndSetsReminders() throws Exception {
        StandInServer server = StandInServer.start();
        // Course 11 is two days in the past, course 12 is tomorrow, and course 21 (added next, in
        // chapter 2) is in two days.
        AiClassEndpoints.timetable(server, 801).add(chapter(1, "第一章 总论", course(11, "会计概述", -2), course(12, "会计要素", 1)));
        AiClassEndpoints.timetable(server, 801).add(chapter(2, "第二章 资产", course(21, "货币资金", 2)));
        ClassCourseActivity page = openClass(server);

        ListView list = page.findViewById(R.id.ai_lv_course_list);
        TextView chapter = page.findViewById(R.id.ai_tv_course_chapter);
        // Two items means only chapter 1's courses 11 and 12 are listed.
        AppStart.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("第一章 总论", chapter.getText().toString());
        assertTrue(((String) list.getAdapter().getItem(1)).startsWith("会计要素"));

        // the two upcoming courses get a reminder and its tip each (the past one none)
        // (scheduled on a thread of their own: the list is read once TimerManager has sorted it, by when each fires)
        List<String> ids = new ArrayList<>();
        AppStart.await(() -> {
            // "timers" is read by reflection; it can be null before the first reminder is added,
            // and ids is cleared so each poll starts from scratch.
            List<TimeMangerEntity> timers = ReflectionHelpers.getField(TimerManager.getInstance(), "timers");
            ids.clear();
            // It is copied while holding TimerManager's lock, because timers are added on another
            // thread.
            synchronized (TimerManager.getInstance()) {
                for (Object t : timers == null ? new Object[0] : timers.toArray()) ids.add(((TimeMangerEntity) t).getId());
            }
            return ids.equals(List.of("12", "12_tip", "21", "21_tip"));
        });

        // the chapter picker switches the listed chapter
        chapter.performClick();
        // The picker shows as a popup window, and the test reaches its list through the shadow's
        // latest popup.
        ListView picker = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rcl_chapter_list);
        // Position 1 is chapter 2, whose only course 21 gives the count of 1 below.
        picker.performItemClick(null, 1, 1);
        assertEquals("第二章 资产", chapter.getText().toString());
        assertEquals(1, list.getAdapter().getCount());
    }
}
