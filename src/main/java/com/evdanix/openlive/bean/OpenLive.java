package com.evdanix.openlive.bean;

/**
 * An open live class of live/findToday, live/findRecent or live/findLivePlayBack: states 0 not
 * started, 1 living, 2 replay; state 1 (and subscribe) once the user has subscribed. Rooms are on
 * operatorCompany 2 (liveId / recordRoomId) or CC (ccliveId, ccPlaybackId).
 */
public class OpenLive {
    private int id;
    private String title;
    private long startDate;
    private String startTime;
    private String endTime;
    private String teacherName;
    private String teacherOriImg;
    private String livePicUrl;
    private int subscribeNum;
    private int state;
    private int states;
    private boolean subscribe;
    private int operatorCompany;
    private String liveId;
    private String ccliveId;
    private String recordRoomId;
    private String ccPlaybackId;
    private int authorityUserId;
    private String paperId;

    public int getId() { return id; }
    public String getTitle() { return title; }
    public long getStartDate() { return startDate; }
    public String getStartTime() { return startTime; }
    public String getEndTime() { return endTime; }
    public String getTeacherName() { return teacherName; }
    public String getTeacherOriImg() { return teacherOriImg; }
    public String getLivePicUrl() { return livePicUrl; }
    public int getSubscribeNum() { return subscribeNum; }
    public void setSubscribeNum(int subscribeNum) { this.subscribeNum = subscribeNum; }
    /** The count as the server has it, never below 0. */
    public int getTrueSubscribeNum() { return Math.max(subscribeNum, 0); }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public int getStates() { return states; }
    /** Subscribed when the server says so (state 1) or the user has just subscribed here. */
    public boolean isSubscribe() { return subscribe || state == 1; }
    public void setSubscribe(boolean subscribe) { this.subscribe = subscribe; }
    public int getOperatorCompany() { return operatorCompany; }
    public String getLiveId() { return liveId; }
    public String getCcliveId() { return ccliveId; }
    public String getRecordRoomId() { return recordRoomId; }
    public String getCcPlaybackId() { return ccPlaybackId; }
    public int getAuthorityUserId() { return authorityUserId; }
    public String getPaperId() { return paperId; }
}
