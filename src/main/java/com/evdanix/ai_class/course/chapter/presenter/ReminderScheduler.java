/*
 * Turns a chapter list into timer entries for upcoming bought courses and hands them all to
 * TimerManager in one call. The courses are flattened in chapter order, and the class of the first
 * course is looked up. Then, for at most five qualifying future courses, two entries are made: a
 * silent early tip keyed courseId_tip and a dialog reminder keyed by the course id. Both share the
 * start time and the lead time taken from bigTime.
 */
package com.evdanix.ai_class.course.chapter.presenter;

import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.hepler.ClassListDataHelper;
import com.evdanix.ai_class.ui.aiclass.other.ClassTypeChecker;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.tool_core.entity.TimeMangerEntity;
import com.evdanix.tool_core.helper.ServerTimeSync;
import com.evdanix.tool_core.helper.TimerManager;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.utils.DateFormatHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 提醒任务的安排调度
 */

public class ReminderScheduler {
    /**
     * bigTime is a number of minutes as text. For example, "10" gives 10 × 60 × 1000 = 600000 ms.
     * When it is empty, the tip gets 599000 ms and the main entry gets no delay set.
     */
    public static void scheduleClassReminders(List<ChapterBean> chapters, String bigTime) {

        List<CourseBean> courses = new ArrayList<>();
        for (ChapterBean chapter : chapters) {
            courses.addAll(chapter.getCourseList());
        }

        if (!CommonUtils.isNotEmpty(courses)) {
            return;
        }

        // The class of the first course is used to pick the reminder type for every course.
        ClassListBean baseBean = ClassListDataHelper.findDataById(courses.get(0).getClassId());
        if (baseBean == null) return;

        List<TimeMangerEntity> list = new ArrayList<>();
        TimeMangerEntity mangerEntity;
        long currentTime = ServerTimeSync.getCurrentTimeMillis();
        int count = 0;
        for (CourseBean courseBean : courses) {
            // count only increases for courses that pass every check and start in the future, so
            // there are at most five courses and ten entries. They are the earliest in list order,
            // not necessarily the earliest in time.
            if (count >= 5) break;
            // Type 99 courses, unbought courses, and courses missing a date or start time are
            // skipped and not counted.
            if (courseBean.getType() != 99 && courseBean.getCourseIsBuy() && CommonUtils.hasText(courseBean.getCourseDate())
                    && CommonUtils.hasText(courseBean.getCourseStartTime())) {
                // The date is parsed as yyyy-MM-dd and combined with the start time string to give
                // epoch milliseconds.
                long realTime = DateFormatHelper.toTimeMillis(DateFormatHelper.parseDate(courseBean.getCourseDate(), "yyyy-MM-dd"), courseBean.getCourseStartTime());
                // Courses that have already started, judged by ServerTimeSync's current time, are
                // skipped without using up one of the five places.
                if (realTime < currentTime) continue;
                count++;
                //设置课程提前提醒，默认约10分钟
                mangerEntity = new TimeMangerEntity();
                // The _tip suffix keeps the early tip's id distinct from the main reminder, whose
                // id is the plain course id.
                mangerEntity.setId(courseBean.getCourseId() + "_tip");
                mangerEntity.setRealTime(realTime);
                if (CommonUtils.hasText(bigTime)) {
                    mangerEntity.setDelayedTime(Long.parseLong(bigTime) * 60L * 1000L);
                } else {
                    mangerEntity.setDelayedTime(599000L);
                }
                mangerEntity.setNoShowDialog(true);
                list.add(mangerEntity);
                //提前提醒  结束


                mangerEntity = new TimeMangerEntity();
                mangerEntity.setId(courseBean.getCourseId() + "");
                mangerEntity.setNoShowDialog(false);
                // A type 1 course gets entry type 3 when ClassTypeChecker returns a nonzero class
                // type, and type 2 otherwise. A type 2 course gets type 2. Any other course type
                // leaves the entry type unset.
                if (courseBean.getType() == 1) {
                    if (ClassTypeChecker.getClassType(baseBean) != 0) {
                        mangerEntity.setType(3);
                    } else {
                        mangerEntity.setType(2);
                    }
                } else if (courseBean.getType() == 2) {
                    mangerEntity.setType(2);
                }
                mangerEntity.setChapterName(courseBean.getChapterName());
                mangerEntity.setTitle("上课提醒");
                if (CommonUtils.hasText(bigTime)) {
                    mangerEntity.setDelayedTime(Long.parseLong(bigTime) * 60L * 1000L);
                }
                mangerEntity.setContent(courseBean.getCourseName());
                mangerEntity.setShowTime(courseBean.getCourseStartTime() + "-" + courseBean.getCourseEndTime());
                mangerEntity.setAction("进入教室");
                mangerEntity.setRealTime(realTime);

                list.add(mangerEntity);
            }
        }

        /***************************开启定时任务**********************************/
        TimerManager.getInstance().addTimers(list);
    }

}
