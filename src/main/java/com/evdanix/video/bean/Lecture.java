/*
 * Holds one lecture's data as plain public fields with matching getters and setters, in the form
 * LectureDao stores in the LECTURE table.
 */
package com.evdanix.video.bean;

/**
 * 课程的一讲(课件)
 */
public class Lecture {
    /**
     * A primitive long, so every Lecture has an id. LectureDao binds it directly as the row's
     * primary key, and a bean never given an id carries 0.
     */
    public long id;
    public String lectureName;
    public int lectureOrder;
    public int chapterId;
    public int courseId;
    public int dicCodeId;
    public int type;
    /**
     * Kept as a String, not a number. LectureDao stores it as TEXT, and it may be null.
     */
    public String videoLength;
    public int progress;
    /**
     * A long, while progress is an int. LectureDao stores both as NOT NULL INTEGER columns.
     */
    public long videoPosition;
    public int studyNum;
    /**
     * LectureDao persists this flag as 1 for true and 0 for false.
     */
    public boolean isLock;

    public Lecture() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLectureName() {
        return lectureName;
    }

    public void setLectureName(String lectureName) {
        this.lectureName = lectureName;
    }

    public int getLectureOrder() {
        return lectureOrder;
    }

    public void setLectureOrder(int lectureOrder) {
        this.lectureOrder = lectureOrder;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getDicCodeId() {
        return dicCodeId;
    }

    public void setDicCodeId(int dicCodeId) {
        this.dicCodeId = dicCodeId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getVideoPosition() {
        return videoPosition;
    }

    public void setVideoPosition(long videoPosition) {
        this.videoPosition = videoPosition;
    }

    public int getStudyNum() {
        return studyNum;
    }

    public void setStudyNum(int studyNum) {
        this.studyNum = studyNum;
    }

    /**
     * isIsLock and getIsLock both return the same field. LectureDao writes through isIsLock and
     * reads back through setIsLock.
     */
    public boolean isIsLock() {
        return isLock;
    }

    public boolean getIsLock() {
        return isLock;
    }

    public void setIsLock(boolean isLock) {
        this.isLock = isLock;
    }
}
