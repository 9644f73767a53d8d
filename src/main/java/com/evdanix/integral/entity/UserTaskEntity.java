package com.evdanix.integral.entity;

/**
 * A points task of the user: its name, remark, points, type and the user's state (0 to do, 1 to claim, 2 claimed).
 */
public class UserTaskEntity {
    private int id;
    private String taskName;
    private String remark;
    private int integralNum;
    private int taskType;
    private int enabledShow;
    private int userTaskStatus;

    public int getId() {
        return id;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getRemark() {
        return remark;
    }

    public int getIntegralNum() {
        return integralNum;
    }

    public int getTaskType() {
        return taskType;
    }

    public int getEnabledShow() {
        return enabledShow;
    }

    public int getUserTaskStatus() {
        return userTaskStatus;
    }

    public void setUserTaskStatus(int userTaskStatus) {
        this.userTaskStatus = userTaskStatus;
    }
}
