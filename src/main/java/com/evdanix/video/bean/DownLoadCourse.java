/*
 * Holds one course row of the DOWN_LOAD_COURSE table as plain fields. DownLoadCourseDao fills it
 * through the setters when reading a row and reads it through the getters when writing one.
 */
package com.evdanix.video.bean;

/**
 * 有缓存视频的课程
 */
public class DownLoadCourse {
    /**
     * Becomes the row's _id key; DownLoadCourseDao overwrites it with the SQLite row id after an
     * insert.
     */
    public int id;
    public int courseId;
    public int skuId;
    public int diccodeId;
    public String diccodeName;
    public String picpath;
    public boolean hasrestore;

    public DownLoadCourse() {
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

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getDiccodeId() {
        return diccodeId;
    }

    public void setDiccodeId(int diccodeId) {
        this.diccodeId = diccodeId;
    }

    public String getDiccodeName() {
        return diccodeName;
    }

    public void setDiccodeName(String diccodeName) {
        this.diccodeName = diccodeName;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    /**
     * isHasrestore and getHasrestore return the same field. DownLoadCourseDao binds through
     * isHasrestore and stores the value as 1 or 0.
     */
    public boolean isHasrestore() {
        return hasrestore;
    }

    public boolean getHasrestore() {
        return hasrestore;
    }

    public void setHasrestore(boolean hasrestore) {
        this.hasrestore = hasrestore;
    }
}
