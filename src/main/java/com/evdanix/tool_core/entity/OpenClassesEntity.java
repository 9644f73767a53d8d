package com.evdanix.tool_core.entity;

/**
 * One open (live) class: when it runs (startDate day in milliseconds, startTime-endTime as
 * "HH:mm"), its teacher, its booking count and the user's booking state (state 1 booked), and
 * states: 0 not started, 1 living, 2 replay. redpackNotice 1 means it gives red envelopes.
 */
public class OpenClassesEntity {
    private long id;
    private String title;
    private long startDate;
    private String startTime;
    private String endTime;
    private int subscribeNum;
    private int state;
    private int states;
    private int redpackNotice;
    private String teacherOriImg;
    private long skuId;
    // the room fields, carried to the live room or replay when the class is opened (LiveJumper)
    private String teacherName;
    private int operatorCompany;
    private String liveId;
    private String ccliveId;
    private String recordRoomId;
    private String ccPlaybackId;
    private int authorityUserId;
    private String paperId;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getSubscribeNum() {
        return subscribeNum;
    }

    public void setSubscribeNum(int subscribeNum) {
        this.subscribeNum = subscribeNum;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getStates() {
        return states;
    }

    public int getRedpackNotice() {
        return redpackNotice;
    }

    public String getTeacherOriImg() {
        return teacherOriImg;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }
}
