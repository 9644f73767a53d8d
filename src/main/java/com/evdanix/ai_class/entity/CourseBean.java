/*
 * Holds one timetable course: its chapter, its date and times as strings, its purchase flags, its
 * courseware files and two per-student values, homework status and progress.
 * AiClassHelper.handleChapterData matches courses by getCourseId and overwrites those two values,
 * either with those of the course shown before or with the server's WorkAndProgressEntity lists.
 */
package com.evdanix.ai_class.entity;

import java.util.List;

/**
 * A course of a class's timetable: its chapter, date and times, type (1 and 2 live, 99 a placeholder), whether it is bought, and its courseware.
 */
public class CourseBean {
    /**
     * The key in both handleChapterData overloads; when two courses in one list share an id,
     * HashMap.put keeps only the later one.
     */
    private int courseId;
    private int classId;
    private int chapterId;
    private String chapterName;
    private String courseName;
    private int type;
    /**
     * Read through getCourseIsBuy, a get-prefixed boolean getter; chapterIsBuy follows the same
     * naming but has no setter.
     */
    private boolean courseIsBuy;
    private String courseDate;
    private String courseStartTime;
    private String courseEndTime;
    private String pdfUrl;
    private int down_state;
    /**
     * Readable only, because there is no setter, so the courseware list is whatever the payload
     * supplied and is null when it was absent.
     */
    private List<CoursewareDownloadEntity> bigClassDataList;
    private int chapterOrder;
    private int classOrder;
    private boolean chapterIsBuy;
    /**
     * Overwritten after loading: if the earlier list held course 7 with homeworkStatus 2 and
     * progress 40, the freshly loaded course 7 takes 2 and 40. A course with no match keeps the
     * value it was parsed with.
     */
    private int homeworkStatus;
    private int progress;

    public int getChapterOrder() {
        return chapterOrder;
    }

    public int getClassOrder() {
        return classOrder;
    }

    public boolean getChapterIsBuy() {
        return chapterIsBuy;
    }

    public int getHomeworkStatus() {
        return homeworkStatus;
    }

    public void setHomeworkStatus(int homeworkStatus) {
        this.homeworkStatus = homeworkStatus;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean getCourseIsBuy() {
        return courseIsBuy;
    }

    public void setCourseIsBuy(boolean courseIsBuy) {
        this.courseIsBuy = courseIsBuy;
    }

    public String getCourseDate() {
        return courseDate;
    }

    public void setCourseDate(String courseDate) {
        this.courseDate = courseDate;
    }

    public String getCourseStartTime() {
        return courseStartTime;
    }

    public void setCourseStartTime(String courseStartTime) {
        this.courseStartTime = courseStartTime;
    }

    public String getCourseEndTime() {
        return courseEndTime;
    }

    public void setCourseEndTime(String courseEndTime) {
        this.courseEndTime = courseEndTime;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public int getDown_state() {
        return down_state;
    }

    public void setDown_state(int down_state) {
        this.down_state = down_state;
    }

    public List<CoursewareDownloadEntity> getBigClassDataList() {
        return bigClassDataList;
    }
}
