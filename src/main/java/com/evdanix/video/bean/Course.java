/*
 * Plain course entity with public fields and accessors, stored by CourseDao. allowDownLoad has
 * three getters and two setters, all using the one field. loginOfDownload has two getters and one
 * setter. id is an int, while CourseDao uses Long keys.
 */
package com.evdanix.video.bean;

/**
 * 课程
 */
public class Course {
    /**
     * Key column _id. CourseDao widens it to long when binding and narrows the rowid to int after
     * an insert.
     */
    public int id;
    public String title;
    public String image;
    public String coverUrl;
    public int dicCode;
    public int dicCodeId;
    public int type;
    public boolean allowDownLoad;
    public boolean loginOfDownload;

    public Course() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getDicCode() {
        return dicCode;
    }

    public void setDicCode(int dicCode) {
        this.dicCode = dicCode;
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

    /**
     * Reads the same field as isAllowDownLoad and getAllowDownLoad.
     */
    public boolean getIsAllowDownLoad() {
        return allowDownLoad;
    }

    /**
     * Writes the same field as setAllowDownLoad.
     */
    public void setIsAllowDownLoad(boolean allowDownLoad) {
        this.allowDownLoad = allowDownLoad;
    }

    public boolean isAllowDownLoad() {
        return allowDownLoad;
    }

    public boolean getAllowDownLoad() {
        return allowDownLoad;
    }

    public void setAllowDownLoad(boolean allowDownLoad) {
        this.allowDownLoad = allowDownLoad;
    }

    public boolean isLoginOfDownload() {
        return loginOfDownload;
    }

    /**
     * Same value as isLoginOfDownload, which is the getter CourseDao uses.
     */
    public boolean getLoginOfDownload() {
        return loginOfDownload;
    }

    public void setLoginOfDownload(boolean loginOfDownload) {
        this.loginOfDownload = loginOfDownload;
    }
}
