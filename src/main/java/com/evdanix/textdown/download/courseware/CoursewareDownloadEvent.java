package com.evdanix.textdown.download.courseware;

/**
 * Posted on EventBus by helper.TextDownHelper when a courseware task ends. state 0: the file is
 * downloaded (currentfinishInfo is the task).
 */
public class CoursewareDownloadEvent {
    private int state;
    private TextDownTaskInfo currentfinishInfo;

    public CoursewareDownloadEvent(int state, TextDownTaskInfo currentfinishInfo) {
        this.state = state;
        this.currentfinishInfo = currentfinishInfo;
    }

    public int getState() {
        return state;
    }

    public TextDownTaskInfo getCurrentfinishInfo() {
        return currentfinishInfo;
    }
}
