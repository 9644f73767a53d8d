/*
 * Plain holder of five values, each with a getter and a setter and no checks.
 */
package com.evdanix.ai_class.entity;

/**
 * A course on a study-calendar day: name, times, state (1 not started, 2 live, 3 ended) and its extra info (JSON).
 */
public class CalendarCourseBean {
    private String courseName;
    /**
     * Start and end times are kept as strings; nothing here parses or validates them.
     */
    private String startTime;
    private String endTime;
    /**
     * Any int is accepted; the setter does not limit it to the listed states.
     */
    private int state;
    /**
     * Stored as a raw string; this class does not parse the JSON.
     */
    private String extra;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

}
