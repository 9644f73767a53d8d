/*
 * Records one watched lecture as a plain mutable record. It holds display text (title, chartTitle,
 * coverUrl) and the course, chapter and lecture it belongs to, by id, name and order, plus a
 * duration and a watch time. Each accessor reads or writes exactly one public field, without
 * checks or conversion. watchTime is kept as a string, so no date parsing or formatting happens
 * here.
 */
package com.evdanix.video.bean;

/**
 * 观看历史的一条
 */
public class VideoWatchHistory {
    public String title;
    public String chartTitle;
    public String coverUrl;
    public int courseId;
    public int chapterId;
    public String chapterName;
    public int chapterOrder;
    public int lectureId;
    public String lectureName;
    public int lectureOrder;
    /**
     * Kept as a bare int; nothing here converts or bounds it.
     */
    public int duration;
    public String watchTime;

    /**
     * Leaves ints at 0 and strings null until they are set.
     */
    public VideoWatchHistory() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChartTitle() {
        return chartTitle;
    }

    public void setChartTitle(String chartTitle) {
        this.chartTitle = chartTitle;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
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

    public int getChapterOrder() {
        return chapterOrder;
    }

    public void setChapterOrder(int chapterOrder) {
        this.chapterOrder = chapterOrder;
    }

    public int getLectureId() {
        return lectureId;
    }

    public void setLectureId(int lectureId) {
        this.lectureId = lectureId;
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

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(String watchTime) {
        this.watchTime = watchTime;
    }
}
