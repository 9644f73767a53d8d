/*
 * Tests how class 801's timetable is fetched, merged with per-course progress, saved through
 * CourseBeanDao and shown again without a network, and also the static chapter filter. The first
 * test reuses ClassCourseActivityTest's row builders and openClass, then rebuilds the class page
 * from the same intent while the connectivity shadow reports no active network. The second test
 * calls filterBuyableChapters directly on beans built by hand.
 */
package com.evdanix.ai_class;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.ai_class.course.chapter.presenter.ClassChapterPresenter;
import com.evdanix.ai_class.dao.CourseBeanDao;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.hepler.DBHelper;
import com.evdanix.ai_class.ui_new.course.ClassCourseActivity;
import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.standin.AiClassEndpoints;
import com.evdanix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class ClassChapterPresenterTest {

    @Test
    @SuppressWarnings("unchecked")
    public void progressIsMergedAndCachedSoTheTimetableShowsOffline() throws Exception {
        StandInServer server = StandInServer.start();
        AiClassEndpoints.timetable(server, 801).add(ClassCourseActivityTest.chapter(1, "第一章 总论",
                ClassCourseActivityTest.course(11, "会计概述", 3), ClassCourseActivityTest.course(12, "会计要素", 4)));
        // Course 11 gets study progress 80 and course 12 gets homework status 2; both must end up
        // on the cached rows.
        Map<String, Object> progress = Map.of("classHomeWorkList", List.of(Map.of("courseId", 12, "homeworkStatus", 2)),
                "studyProgressList", List.of(Map.of("courseId", 11, "progress", 80)));
        ((Map<String, Object>) server.state.computeIfAbsent(AiClassEndpoints.WORK_PROGRESS, k -> new ConcurrentHashMap<>())).put("801:7", progress);
        ClassCourseActivity online = ClassCourseActivityTest.openClass(server);
        CourseBeanDao dao = DBHelper.getInstance().getDaoSession().getCourseBeanDao();
        // Caching happens after the asynchronous fetch, so the test waits for both course rows
        // before reading them back by id.
        AppStart.await(() -> dao.count() == 2);
        assertEquals(80, dao.load(11L).getProgress());
        assertEquals(2, dao.load(12L).getHomeworkStatus());

        // no network: the class page shows the cached chapters and asks nothing
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Same intent as the online page, so the only difference is the missing network.
        ClassCourseActivity offline = Robolectric.buildActivity(ClassCourseActivity.class, online.getIntent()).setup().get();
        assertEquals("第一章 总论", ((TextView) offline.findViewById(R.id.ai_tv_course_chapter)).getText().toString());
        assertEquals(2, ((ListView) offline.findViewById(R.id.ai_lv_course_list)).getAdapter().getCount());

        // a class never cached shows the no-network state
        AiClassEndpoints.timetable(server, 801).clear();
        dao.deleteAll();
        ClassCourseActivity empty = Robolectric.buildActivity(ClassCourseActivity.class, online.getIntent()).setup().get();
        // The network is still null from above, so this is the no-network text and not an empty
        // timetable.
        assertEquals("网络连接失败", ((TextView) empty.findViewById(R.id.ai_tv_course_state)).getText().toString());
    }

    private static CourseBean course(boolean bought, int homeworkStatus) {
        CourseBean c = new CourseBean();
        c.setCourseIsBuy(bought);
        c.setHomeworkStatus(homeworkStatus);
        return c;
    }

    @Test
    public void onlyBoughtCoursesWithHomeworkStayAndEmptiedChaptersGo() {
        ChapterBean kept = new ChapterBean();
        // Traced: (bought, 1) stays, (not bought, 1) goes because it is not bought, and (bought,
        // 0) goes because its homework status is 0, leaving 1 course.
        kept.setCourseList(new ArrayList<>(List.of(course(true, 1), course(false, 1), course(true, 0))));
        ChapterBean dropped = new ChapterBean();
        // This chapter's only course is not bought, so the chapter is left empty and dropped,
        // which makes the result size 1.
        dropped.setCourseList(new ArrayList<>(List.of(course(false, 2))));

        List<ChapterBean> bought = ClassChapterPresenter.filterBuyableChapters(List.of(kept, dropped));
        assertEquals(1, bought.size());
        assertEquals(1, bought.get(0).getCourseList().size());
        assertEquals(true, bought.get(0).getChapterIsBuy());
        // An empty input gives null, not an empty list.
        assertNull(ClassChapterPresenter.filterBuyableChapters(new ArrayList<>()));
    }
}
