/*
 * Getter-mostly record of a checked task. userTaskStatus is its only field with a setter, so
 * callers can change that status without touching the name, the points or toastStatus.
 */
package com.evdanix.integral.entity;

/**
 * The state of a task after the completion check.
 */
public class CompleteTaskEntity {
    private int id;
    private String taskName;
    private int integralNum;
    private int userTaskStatus;
    private int toastStatus;

    public int getId() {
        return id;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getIntegralNum() {
        return integralNum;
    }

    public int getUserTaskStatus() {
        return userTaskStatus;
    }

    /**
     * Changes only this object.
     */
    public void setUserTaskStatus(int userTaskStatus) {
        this.userTaskStatus = userTaskStatus;
    }

    public int getToastStatus() {
        return toastStatus;
    }

}
