/*
 * Holds the details of one downloaded class file as plain fields filled through setters.
 */
package com.evdanix.module_frame.offline;

/**
 * A finished download of a class (video or courseware) as the offline module lists it, ordered by
 * chapter then lesson.
 */
public class ClassDownedBean {
    /**
     * Of all the fields, only chapterOrder and courseOrder have getters; the rest are stored
     * through setters and have no getter in this class.
     */
    private int downType;
    private String chapterName;
    private int chapterOrder;
    private String courseName;
    private int courseOrder;
    private String classArg1;
    private String fileName;
    private String filePath;
    private String downUrl;
    private int status;
    private String video_length;
    private int video_playertype;

    /**
     * Setters store values as given, with no checks; null strings and any int codes are kept.
     */
    public void setDownType(int downType) {
        this.downType = downType;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    /**
     * Returns the chapter position unchanged. In a chapter-then-lesson ordering, courseOrder only
     * decides between entries whose chapterOrder is equal.
     */
    public int getChapterOrder() {
        return chapterOrder;
    }

    public void setChapterOrder(int chapterOrder) {
        this.chapterOrder = chapterOrder;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getCourseOrder() {
        return courseOrder;
    }

    public void setCourseOrder(int courseOrder) {
        this.courseOrder = courseOrder;
    }

    public void setClassArg1(String classArg1) {
        this.classArg1 = classArg1;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVideo_length(String video_length) {
        this.video_length = video_length;
    }

    public void setVideo_playertype(int video_playertype) {
        this.video_playertype = video_playertype;
    }
}
