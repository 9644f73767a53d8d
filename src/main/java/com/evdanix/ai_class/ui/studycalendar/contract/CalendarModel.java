/*
 * Data contract of the study calendar: month course data for a time range, the courses of one
 * date, a class's check-in info and the check-in share message, each delivered asynchronously
 * through an MVPModelCallbacks callback.
 */
package com.evdanix.ai_class.ui.studycalendar.contract;

import com.evdanix.ai_class.entity.CalendarDayDataBean;
import com.evdanix.ai_class.entity.CalendarMonthDataBean;
import com.evdanix.ai_class.entity.DakaInfoEntity;
import com.evdanix.ai_class.entity.DakaShareMsgEntity;
import com.evdanix.tool_core.net.MVPModelCallbacks;

/**
 * 学习日历model
 */
public interface CalendarModel {

    void loadMonthData(int classId, long startTime, long endTime,
                       MVPModelCallbacks<CalendarMonthDataBean> callback); // 拉取日历数据

    void loadDayData(int classId, long dateTime,
                     MVPModelCallbacks<CalendarDayDataBean> callback);   // 拉取日历对应日期数据

    void loadDakaInfo(int classId, MVPModelCallbacks<DakaInfoEntity> callback);    // 打卡信息

    /**
     * Takes no class id, unlike the other requests.
     */
    void loadDakaShareMsg(MVPModelCallbacks<DakaShareMsgEntity> callback);  // 打卡分享信息
}
