/*
 * Plain chapter entity with public fields and matching accessors. ChaptersDao stores id,
 * chapterName, chapterOrder, courseId and dicCodeId. lectures starts as an empty list, so it is
 * not null unless setLectures(null) is called.
 */
package com.evdanix.video.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程的一章；lectures 为本章的讲(不入库)
 */
public class Chapters {
    /**
     * A primitive long, so it is never null; a new Chapters has id 0.
     */
    public long id;
    public String chapterName;
    public int chapterOrder;
    public int courseId;
    public int dicCodeId;
    /**
     * ChaptersDao neither reads nor writes this list, so it is empty on every entity loaded from
     * the table.
     */
    public List<Lecture> lectures = new ArrayList<>();

    public Chapters() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public List<Lecture> getLectures() {
        return lectures;
    }

    public void setLectures(List<Lecture> lectures) {
        this.lectures = lectures;
    }
}
