/*
 * A plain data holder for one lecture's watch record: public fields with matching getters and
 * setters, and no logic or validation. It places the lecture by user, app type, sku, course,
 * chapter and lecture ids, names and orders. It also carries the watch progress, two int flags, a
 * watch date as text and an update time. A new instance has a null id, zeros and null strings.
 */
package com.evdanix.videotransfer.entity;

/**
 * 一讲的观看记录(给其它模块的副本)
 */
public class UploadBean {
    /**
     * A boxed Long, so it is null until assigned.
     */
    public Long id;
    public int userId;
    public int appType;
    public int skuId;
    public int courseId;
    public String title;
    public String chapterName;
    public int chapterOrder;
    public int lectureId;
    public String lectureName;
    public int lectureOrder;
    /**
     * videoLength and progress are text. Their types match the two String parameters of
     * VideoTransferHelper.getVideposition, which turns a progress and a length into a position in
     * ms.
     */
    public String videoLength;
    public String progress;
    public String timeProgress;
    /**
     * isFinish and isUpdate are ints rather than booleans, so any value can be stored, not only 0
     * and 1.
     */
    public int isFinish;
    public int isUpdate;
    /**
     * watchDate is text while updateTime is a long, and nothing here keeps the two consistent.
     */
    public String watchDate;
    public long updateTime;

    public UploadBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getTimeProgress() {
        return timeProgress;
    }

    public void setTimeProgress(String timeProgress) {
        this.timeProgress = timeProgress;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getWatchDate() {
        return watchDate;
    }

    public void setWatchDate(String watchDate) {
        this.watchDate = watchDate;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
