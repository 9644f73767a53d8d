/*
 * Robolectric tests for ReminderScheduler, which turns a chapter's course list into TimerManager
 * timers. The first test reads the private timers list by reflection. It checks that only the next
 * five bought, upcoming courses get timers, each as a main timer plus a "_tip" timer, in course
 * order. The second test fires the scheduled alarm by hand and drives the job service it starts,
 * then waits for the class-reminder notification. Both tests first register class 7 in
 * AiClassFrameHelper, the class id every built course carries.
 */
package com.evdanix.ai_class;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;

import com.evdanix.ai_class.course.chapter.presenter.ReminderScheduler;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.tool_core.entity.TimeMangerEntity;
import com.evdanix.tool_core.helper.TimerManager;
import com.evernote.android.job.v14.PlatformAlarmServiceExact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReminderSchedulerTest {

    /**
     * Dates the course daysAhead days from now, with 86400000 ms a day and the day formatted as
     * yyyy-MM-dd. For example, -3 gives a date three days back. Each course runs from 19:00 to
     * 21:00.
     */
    private static CourseBean course(int id, int daysAhead, boolean bought) {
        CourseBean c = new CourseBean();
        c.setCourseId(id);
        c.setClassId(7);
        c.setType(1);
        c.setCourseIsBuy(bought);
        c.setCourseName("第" + id + "讲");
        c.setCourseDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + daysAhead * 86400000L)));
        c.setCourseStartTime("19:00");
        c.setCourseEndTime("21:00");
        return c;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void remindsTheNextFiveBoughtCoursesTwiceEach() throws Exception {
        ClassListBean classBean = new ClassListBean();
        classBean.setClassId(7);
        // Registers class 7 as the user's class before scheduling, matching the class id set on
        // each course.
        AiClassFrameHelper.getInstance().setClassLists(Collections.singletonList(classBean));
        List<CourseBean> courses = new ArrayList<>();
        courses.add(course(1, -3, true));   // past
        courses.add(course(2, 1, false));   // not bought
        // Courses 3 to 9 are bought and dated 3 to 9 days ahead. Only 3 to 7 are expected below,
        // so at most five courses are scheduled.
        for (int i = 3; i <= 9; i++) courses.add(course(i, i, true));
        ChapterBean chapter = new ChapterBean();
        chapter.setCourseList(courses);

        ReminderScheduler.scheduleClassReminders(Collections.singletonList(chapter), "15");

        // TimerManager exposes no getter for its timers here, so the private field is read by
        // reflection.
        Field f = TimerManager.class.getDeclaredField("timers");
        f.setAccessible(true);
        List<TimeMangerEntity> timers = (List<TimeMangerEntity>) f.get(TimerManager.getInstance());
        // Ten timers: five courses times two each.
        assertEquals(10, timers.size());
        List<String> ids = new ArrayList<>();
        for (TimeMangerEntity t : timers) ids.add(t.getId());
        assertEquals(java.util.Arrays.asList("3", "3_tip", "4", "4_tip", "5", "5_tip", "6", "6_tip", "7", "7_tip"), ids);
        // The tip timer's delay is the "15" argument read as minutes: 15 × 60 × 1000 = 900000 ms.
        assertEquals(15 * 60 * 1000L, timers.get(1).getDelayedTime());
        assertEquals("上课提醒", timers.get(0).getTitle());
        assertEquals("19:00-21:00", timers.get(0).getShowTime());
    }

    @Test
    public void aReminderDueWhileTheAppIsAwayComesAsANotificationFromItsBackgroundJob() throws Exception {
        ClassListBean classBean = new ClassListBean();
        classBean.setClassId(7);
        AiClassFrameHelper.getInstance().setClassLists(Collections.singletonList(classBean));
        ChapterBean chapter = new ChapterBean();
        chapter.setCourseList(Collections.singletonList(course(3, 2, true)));
        ReminderScheduler.scheduleClassReminders(Collections.singletonList(chapter), "15");

        Application app = RuntimeEnvironment.getApplication();
        // Sends the PendingIntent of the next alarm by hand, which starts the job service. That
        // service is then built from the started intent and given one start command.
        shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation.send();
        ShadowLooper.idleMainLooper();
        Robolectric.buildService(PlatformAlarmServiceExact.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Polls up to 50 times with 100 ms sleeps, about five seconds, until a notification is
        // active.
        for (int i = 0; i < 50 && notifications.getActiveNotifications().length == 0; i++) {
            Thread.sleep(100);
        }
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("上课提醒", shown.extras.getString(Notification.EXTRA_TITLE));
    }
}
