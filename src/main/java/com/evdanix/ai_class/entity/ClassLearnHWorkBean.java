/*
 * Holds one course's homework result behind getters, with chapterName the only field that has a
 * setter, so it is the one value code can change after parsing.
 */
package com.evdanix.ai_class.entity;

/**
 * One course's homework in the learning report: status 100 is handed in, with its accuracy.
 */
public class ClassLearnHWorkBean {
    private long courseId;
    private String courseName;
    /**
     * The only setter here, so the chapter name can be filled in or replaced once the item exists.
     */
    private String chapterName;
    private int status;
    /**
     * A double, with no range fixed or checked in this class.
     */
    private double accuracy;
    private String userPaperId;
    private long currentLectureId;

    public long getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getStatus() {
        return status;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public String getUserPaperId() {
        return userPaperId;
    }

    public long getCurrentLectureId() {
        return currentLectureId;
    }
}
