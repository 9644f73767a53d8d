/*
 * Groups one course record with its chapter and lecture lists; both lists start empty rather than
 * null, while course starts null and is read through getCourse.
 */
package com.evdanix.video.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一门课的视频：课程、章与讲
 */
public class Video {
    public Course course;
    public List<Chapters> chapters = new ArrayList<>();
    public List<Lecture> lectures = new ArrayList<>();

    public Course getCourse() {
        return course;
    }

    public List<Chapters> getChapters() {
        return chapters;
    }

    public void setChapters(List<Chapters> chapters) {
        this.chapters = chapters;
    }

    public List<Lecture> getLectures() {
        return lectures;
    }

    public void setLectures(List<Lecture> lectures) {
        this.lectures = lectures;
    }
}
