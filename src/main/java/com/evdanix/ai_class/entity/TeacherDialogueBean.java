/*
 * Holds one teacher talk; every field has a getter and a setter, so any holder can change it in
 * place. The date is numeric while the start and end times are strings, and several live-room
 * identifiers sit side by side. toString prints only the id and four status counters, leaving
 * names, addresses and room keys out of any text built from it.
 */
package com.evdanix.ai_class.entity;

/**
 * A famous-teacher talk of a class: when it is, its teacher, live/replay state (0 to subscribe, 1 live,
 * 2 replay), the student's subscription, its courseware PDF and the live-room keys.
 */
public class TeacherDialogueBean {
    private int id;
    private int classId;
    private String name;
    private String smallImg;
    private String teacherName;
    /**
     * A long, while classStartTime and classEndTime are strings, so the date and the clock times
     * come in different forms.
     */
    private long classDate;
    private String classStartTime;
    private String classEndTime;
    private int states;
    private int subscribeStatus;
    /**
     * Spelled subscribCount, and its accessors follow that spelling; a name-matching parser such
     * as Gson looks for this exact field name.
     */
    private int subscribCount;
    private String pptUrl;
    private int statePdf;
    private int redpackNotice;
    private int type;
    /**
     * ccRoomId, ccLiveId, videoId, playPass, genseeId, authorityUserId and liveRoomSignature
     * together identify the live room, and none of them appears in toString.
     */
    private String ccRoomId;
    private String ccLiveId;
    private String videoId;
    private String playPass;
    private String genseeId;
    /**
     * An int, unlike the string room keys around it.
     */
    private int authorityUserId;
    private String liveRoomSignature;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSmallImg() {
        return smallImg;
    }

    public void setSmallImg(String smallImg) {
        this.smallImg = smallImg;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public long getClassDate() {
        return classDate;
    }

    public void setClassDate(long classDate) {
        this.classDate = classDate;
    }

    public String getClassStartTime() {
        return classStartTime;
    }

    public void setClassStartTime(String classStartTime) {
        this.classStartTime = classStartTime;
    }

    public String getClassEndTime() {
        return classEndTime;
    }

    public void setClassEndTime(String classEndTime) {
        this.classEndTime = classEndTime;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public int getSubscribeStatus() {
        return subscribeStatus;
    }

    public void setSubscribeStatus(int subscribeStatus) {
        this.subscribeStatus = subscribeStatus;
    }

    public int getSubscribCount() {
        return subscribCount;
    }

    public void setSubscribCount(int subscribCount) {
        this.subscribCount = subscribCount;
    }

    public String getPptUrl() {
        return pptUrl;
    }

    public void setPptUrl(String pptUrl) {
        this.pptUrl = pptUrl;
    }

    public int getStatePdf() {
        return statePdf;
    }

    public void setStatePdf(int statePdf) {
        this.statePdf = statePdf;
    }

    public int getRedpackNotice() {
        return redpackNotice;
    }

    public void setRedpackNotice(int redpackNotice) {
        this.redpackNotice = redpackNotice;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCcRoomId() {
        return ccRoomId;
    }

    public void setCcRoomId(String ccRoomId) {
        this.ccRoomId = ccRoomId;
    }

    public String getCcLiveId() {
        return ccLiveId;
    }

    public void setCcLiveId(String ccLiveId) {
        this.ccLiveId = ccLiveId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getPlayPass() {
        return playPass;
    }

    public void setPlayPass(String playPass) {
        this.playPass = playPass;
    }

    public String getGenseeId() {
        return genseeId;
    }

    public void setGenseeId(String genseeId) {
        this.genseeId = genseeId;
    }

    public int getAuthorityUserId() {
        return authorityUserId;
    }

    public void setAuthorityUserId(int authorityUserId) {
        this.authorityUserId = authorityUserId;
    }

    public String getLiveRoomSignature() {
        return liveRoomSignature;
    }

    public void setLiveRoomSignature(String liveRoomSignature) {
        this.liveRoomSignature = liveRoomSignature;
    }

    /**
     * Builds a brace-wrapped summary of five numeric fields: for id 5, states 1, subscribeStatus
     * 0, subscribCount 12 and statePdf 1 it gives TeacherDialogueBean{id=5, states=1,
     * subscribeStatus=0, subscribCount=12, statePdf=1}.
     */
    @Override
    public String toString() {
        return "TeacherDialogueBean{id=" + id + ", states=" + states + ", subscribeStatus=" + subscribeStatus + ", subscribCount=" + subscribCount + ", statePdf=" + statePdf + "}";
    }
}
