package com.evdanix.ai_class.entity;

/**
 * How far a student has read a courseware file: the page reached and the page count.
 */
public class CoursewareRecordBean {
    private int progress;
    private int totalLenght;

    public CoursewareRecordBean(int progress, int totalLenght) {
        this.progress = progress;
        this.totalLenght = totalLenght;
    }

    public int getProgress() {
        return progress;
    }

    public int getTotalLenght() {
        return totalLenght;
    }
}
