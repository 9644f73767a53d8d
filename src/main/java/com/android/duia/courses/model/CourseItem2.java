/*
 * Holds one open class as the list shows it. PublicClassFragment writes state and subscribeNum
 * after a subscription. It also copies the bean into an OpenLive through Gson, so the field names
 * decide what carries over.
 */
package com.android.duia.courses.model;

/**
 * A public (open) class of live/findToday or live/findRecent; states 0 not started, 1 living,
 * 2 replay; state 1 when the user has subscribed. A group item is a date header of the list.
 */
public class CourseItem2 {
    private long id;
    private String title;
    private String startTime;
    private String endTime;
    /**
     * PublicClassFragment adds the durations parsed from startTime and endTime to this value to
     * get the calendar event's start and end.
     */
    private long startDate;
    private int subscribeNum;
    private String teacherName;
    private String teacherOriImg;
    private int states;
    private int state;
    private int redpackNotice;
    private boolean appointment;
    private boolean isGroup;

    public long getId() { return id; }
    /**
     * The id is what the subscribe call sends to name the class.
     */
    public void setId(long id) { this.id = id; }
    public String getTitle() { return title; }
    public String getStartTime() { return startTime; }
    public String getEndTime() { return endTime; }
    public long getStartDate() { return startDate; }
    public void setStartDate(long startDate) { this.startDate = startDate; }
    public int getSubscribeNum() { return subscribeNum; }
    public void setSubscribeNum(int subscribeNum) { this.subscribeNum = subscribeNum; }
    public String getTeacherName() { return teacherName; }
    public String getTeacherOriImg() { return teacherOriImg; }
    public int getStates() { return states; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public int getRedpackNotice() { return redpackNotice; }
    public boolean getAppointment() { return appointment; }
    public void setAppointment(boolean appointment) { this.appointment = appointment; }
    public boolean isGroup() { return isGroup; }
    public void setGroup(boolean group) { isGroup = group; }
}
