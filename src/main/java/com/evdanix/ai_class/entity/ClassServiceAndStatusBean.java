package com.evdanix.ai_class.entity;

import java.util.List;

/**
 * Which "my services" entries a class hides, and for dropout, class change, rebuild and close:
 * whether each is open, the student's request status and the reason it is closed.
 */
public class ClassServiceAndStatusBean {
    private List<String> hide;
    private int dropout;
    private int classDropOutStatus;
    private String dropoutReason;
    private int change;
    private int classStudentChangeStatus;
    private String changeReason;
    private int rebuild;
    private int classRebuildStatus;
    private String rebuildReason;
    private int close;
    private String closeReason;

    public List<String> getHide() {
        return hide;
    }

    public int getDropout() {
        return dropout;
    }

    public int getClassDropOutStatus() {
        return classDropOutStatus;
    }

    public String getDropoutReason() {
        return dropoutReason;
    }

    public int getChange() {
        return change;
    }

    public int getClassStudentChangeStatus() {
        return classStudentChangeStatus;
    }

    public String getChangeReason() {
        return changeReason;
    }

    public int getRebuild() {
        return rebuild;
    }

    public int getClassRebuildStatus() {
        return classRebuildStatus;
    }

    public String getRebuildReason() {
        return rebuildReason;
    }

    public int getClose() {
        return close;
    }

    public String getCloseReason() {
        return closeReason;
    }
}
