/*
 * Plain holder of a chapter's id, name, bought flag and course list, each with a getter and a
 * setter.
 */
package com.evdanix.ai_class.entity;

import java.util.List;

/**
 * A chapter of a class's timetable and its courses.
 */
public class ChapterBean {
    private int chapterId;
    private String chapterName;
    private boolean chapterIsBuy;
    /**
     * It has no initial value, so it stays null until set, and an unset chapter has no list rather
     * than an empty one.
     */
    private List<CourseBean> courseList;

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

    public boolean getChapterIsBuy() {
        return chapterIsBuy;
    }

    public void setChapterIsBuy(boolean chapterIsBuy) {
        this.chapterIsBuy = chapterIsBuy;
    }

    public List<CourseBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseBean> courseList) {
        this.courseList = courseList;
    }

}
