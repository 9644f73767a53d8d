/*
 * Screen-side contract of the study calendar: showing the selected date, the day grid or an empty
 * state, course extra info, classroom entry, check-in info and the share message, with show and
 * hide calls for a share loading state.
 */
package com.evdanix.ai_class.ui.studycalendar.contract;

import com.evdanix.ai_class.entity.CalendarCourseBean;
import com.evdanix.ai_class.entity.CalendarDayBean;
import com.evdanix.ai_class.entity.DakaInfoEntity;
import com.evdanix.ai_class.entity.DakaShareMsgEntity;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.module_frame.ai_class.CourseExtraInfoBean;

import java.util.List;

/**
 * 课表UI呈现
 */
public interface CalendarView {

    /**
     * Receives only month and day, with no year.
     */
    void updateSelectedDate(int selectedMonth, int selectedDate);   // 更新当前日期

    void showCalendarDays(List<CalendarDayBean> monthData);   // 日历item呈现

    void showEmptyView();   // 课表无数据

    /**
     * Also receives the course and a program id, so the view can act on that course with its extra
     * info.
     */
    void showCourseExtraInfo(CourseExtraInfoBean extraInfoBean, CalendarCourseBean courseBean, int programId); // 课程额外信息回调

    void enterClassroom(int productId, ClassListBean classListBean, CalendarCourseBean courseBean); // 进入教室

    void showDakaInfo(DakaInfoEntity dakaInfoEntity);  // 展示打卡信息
    
    // 分享信息

    void showShareLoading();

    /**
     * Paired with showShareLoading for the share message request.
     */
    void hideShareLoading();

    void showDakaShareMsg(DakaShareMsgEntity dakaShareMsgEntity);
}
