/*
 * Data holder for one class mock exam as received from the server, with a getter and setter for
 * each field except pptUrl, which has only a getter. Setting the record links the exam to the
 * user's answer state.
 */
package com.evdanix.mock.entity;

/**
 * One mock exam of a class: its paper (PPT/PDF) url, the exam window, whether the user signed up and
 * the user's answer record, attached from MockExamBean's record list.
 */
public class ClassMockExamsBean {
    private long id;
    private int classId;
    private String name;
    private String pptUrl;
    private long examStartTime;
    private long examEndTime;
    private int appointment;
    /**
     * Null until a record is set, so code reading the record state must expect an exam with no
     * record.
     */
    private ClassMockExamRecordBean classMockExamRecordBean;

    public long getId() {
        return id;
    }

    public void setId(long id) {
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

    public String getPptUrl() {
        return pptUrl;
    }

    public long getExamStartTime() {
        return examStartTime;
    }

    public void setExamStartTime(long examStartTime) {
        this.examStartTime = examStartTime;
    }

    public long getExamEndTime() {
        return examEndTime;
    }

    public void setExamEndTime(long examEndTime) {
        this.examEndTime = examEndTime;
    }

    public int getAppointment() {
        return appointment;
    }

    public void setAppointment(int appointment) {
        this.appointment = appointment;
    }

    public ClassMockExamRecordBean getClassMockExamRecordBean() {
        return classMockExamRecordBean;
    }

    public void setClassMockExamRecordBean(ClassMockExamRecordBean classMockExamRecordBean) {
        this.classMockExamRecordBean = classMockExamRecordBean;
    }
}
