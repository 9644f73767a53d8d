/*
 * Plain data holder for one row of the offline-cache list, with no logic beyond paired getters and
 * setters. Every field is also public, so callers may read or write it directly or through its
 * accessor with the same result, since each accessor only reads or writes its own field. Nothing
 * is checked: cacheType and the ids accept any int.
 */
package com.evdanix.duia_offline.ui.cet4.offlinecache.other;

/**
 * 离线缓存列表的一项：cacheType 1 班级，2 课程视频，3 模考，4 配套书，5 错题，6 名师有约
 */
public class CacheDownBean {
    /**
     * Holds the row kind; no check keeps it within the values listed above, and a new bean starts
     * at 0, which matches none of them.
     */
    public int cacheType;
    public String itemID;
    public String itemName;
    public String itemImg;
    public int classId;
    public int classType;
    public int courseId;
    public int skuId;
    public String skuName;
    /**
     * The four counts start at 0 and change only through their setters or direct writes; whoever
     * builds the row must set them.
     */
    public int countVideo;
    public int countCourse;
    public int countTextbook;
    public int countTk;

    /**
     * Leaves every int at 0 and every String null, so each field must be set after construction.
     */
    public CacheDownBean() {
    }

    public int getCacheType() {
        return cacheType;
    }

    public void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemImg() {
        return itemImg;
    }

    public void setItemImg(String itemImg) {
        this.itemImg = itemImg;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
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

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public int getCountVideo() {
        return countVideo;
    }

    public void setCountVideo(int countVideo) {
        this.countVideo = countVideo;
    }

    public int getCountCourse() {
        return countCourse;
    }

    public void setCountCourse(int countCourse) {
        this.countCourse = countCourse;
    }

    public int getCountTextbook() {
        return countTextbook;
    }

    public void setCountTextbook(int countTextbook) {
        this.countTextbook = countTextbook;
    }

    public int getCountTk() {
        return countTk;
    }

    public void setCountTk(int countTk) {
        this.countTk = countTk;
    }
}
