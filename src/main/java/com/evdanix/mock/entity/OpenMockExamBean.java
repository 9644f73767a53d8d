package com.evdanix.mock.entity;

/**
 * An open (public) mock exam as one activity: the mock exam it runs (mockExamId 0 when the activity
 * has ended), its paper, window and whether the user signed up.
 */
public class OpenMockExamBean {
    private long id;
    private long mockExamId;
    private int classId;
    private String name;
    private String pptUrl;
    private long examStartTime;
    private long examEndTime;
    private int appointment;
    private ClassMockExamRecordBean classMockExamRecord;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMockExamId() {
        return mockExamId;
    }

    public int getClassId() {
        return classId;
    }

    public String getName() {
        return name;
    }

    public String getPptUrl() {
        return pptUrl;
    }

    public long getExamStartTime() {
        return examStartTime;
    }

    public long getExamEndTime() {
        return examEndTime;
    }

    public int getAppointment() {
        return appointment;
    }

    public ClassMockExamRecordBean getClassMockExamRecord() {
        return classMockExamRecord;
    }
}
