package com.evdanix.mock.entity;

/**
 * A row of the ongoing open mock list: an exam paper (paperId), a live class by a teacher
 * (authorityUserId, classDate, classStartTime, states 0 not started, 1 live, 2 replay), or both.
 */
public class OpenMockExamListBean {
    private long id;
    private String name;
    private String smallImg;
    private long paperId;
    private long authorityUserId;
    private long examStartTime;
    private long classDate;
    private String classStartTime;
    private int states;
    private ClassMockExamRecordBean classMockExamRecord;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSmallImg() {
        return smallImg;
    }

    public long getPaperId() {
        return paperId;
    }

    public long getAuthorityUserId() {
        return authorityUserId;
    }

    public long getExamStartTime() {
        return examStartTime;
    }

    public long getClassDate() {
        return classDate;
    }

    public String getClassStartTime() {
        return classStartTime;
    }

    public int getStates() {
        return states;
    }

    public ClassMockExamRecordBean getClassMockExamRecord() {
        return classMockExamRecord;
    }
}
