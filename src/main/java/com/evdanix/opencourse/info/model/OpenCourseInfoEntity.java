package com.evdanix.opencourse.info.model;

/**
 * An open course as live/getOpenInfo describes it: the class, its teacher, its time, how many have
 * subscribed and whether this user has (state 1); states 0 not started, 1 living, 2 replay.
 */
public class OpenCourseInfoEntity {
    private long id;
    private String title;
    private String teacherName;
    private String teacherOriImg;
    private String content;
    private long startDate;
    private String startTime;
    private String endTime;
    private int subscribeNum;
    private int state;
    private int states;
    private int redpackNotice;

    public long getId() { return id; }
    public String getTitle() { return title; }
    public String getTeacherName() { return teacherName; }
    public String getTeacherOriImg() { return teacherOriImg; }
    public String getContent() { return content; }
    public long getStartDate() { return startDate; }
    public String getStartTime() { return startTime; }
    public String getEndTime() { return endTime; }
    public int getSubscribeNum() { return subscribeNum; }
    public int getState() { return state; }
    public int getStates() { return states; }
    public int getRedpackNotice() { return redpackNotice; }
}
