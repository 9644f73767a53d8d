/*
 * Holds one courseware download task as plain fields, which TextDownTaskInfoDao fills and reads
 * column by column through the no-argument constructor, setters and getters. Several setters and
 * getters write or read the same field, so code that uses either name sees one value.
 */
package com.evdanix.textdown.download.courseware;

import com.evdanix.textdown.listener.TextDownListener;

/**
 * One courseware download task (table TEXT_DOWN_TASK_INFO, see dao.TextDownTaskInfoDao), run by
 * helper.TextDownHelper. state: 0 waiting, 1 downloading, 2 paused, 3 stopped by the user.
 * downType is the type of the TextDownBean row the task fills (see TextDownBean).
 * Callers name some columns twice: state/status/downState and downType/type/taskType are the same
 * column each.
 */
public class TextDownTaskInfo {
    /**
     * Stays null until the task is inserted; updateKeyAfterInsert then stores SQLite's row id
     * here, and the DAO's hasKey treats a non-null id as an existing row.
     */
    private Long id;
    private String name;
    private String title;
    private String fileName;
    private String filePath;
    private String downloadUrl;
    private String cacheKey;
    private String className;
    private String classImg;
    private String userToken;
    private String extField;
    /**
     * Defaults to 0, the waiting state in the class's numbering, so a newly built task starts as
     * waiting.
     */
    private int state;
    private int downType;
    private int classId;
    private int classType;
    private long courseId;
    /**
     * Boxed so that a task without an app id stores NULL rather than 0.
     */
    private Long appId;
    /**
     * Bytes already on disk, used as the resume offset: with downloadedSize 4096 and totalSize
     * 10000, a 5904-byte body is written from byte 4096, but a 10000-byte body means the range was
     * ignored and is written from 0.
     */
    private long downloadedSize;
    /**
     * Full file length; 0 disables the whole-body check above, so the write always starts at
     * downloadedSize.
     */
    private long totalSize;
    // not stored, not sent over the bus
    private transient TextDownListener listener;

    /**
     * Required by the DAO, which builds an empty task and then fills every column through the
     * setters.
     */
    public TextDownTaskInfo() {
    }

    public Long getId() {
        return id;
    }

    /**
     * Takes a primitive long, so this setter can assign an id but cannot reset it to null.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassImg() {
        return classImg;
    }

    public void setClassImg(String classImg) {
        this.classImg = classImg;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getExtField() {
        return extField;
    }

    public void setExtField(String extField) {
        this.extField = extField;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStatus(int status) {
        this.state = status;
    }

    public void setDownState(int downState) {
        this.state = downState;
    }

    public int getDownType() {
        return downType;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public void setType(int type) {
        this.downType = type;
    }

    public int getTaskType() {
        return downType;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public TextDownListener getListener() {
        return listener;
    }
}
