/*
 * Records a downloaded lecture handout as an int id, the id of the course it belongs to and the
 * path it was saved to, with plain getters and setters and no checks.
 */
package com.evdanix.video.bean;

/**
 * 已下载的讲义
 */
public class LectureNotes {
    public int id;
    public int courseId;
    public String savePath;

    public LectureNotes() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }
}
