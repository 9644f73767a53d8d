/*
 * A plain data holder for one download task: public fields with matching getters and setters, and
 * no logic or validation. It carries the task's course placement, source URL and save location,
 * transfer counters and state, and two boolean flags. A new instance has a null id, zero counters,
 * null strings and both flags false.
 */
package com.evdanix.videotransfer.entity;

/**
 * 一个视频下载任务；stateInte 0 等待，1 下载中，2 暂停，3 出错，5 完成(给其它模块的副本)
 */
public class DownloadInfoBean {
    /**
     * A boxed Long, so it is null until assigned; unboxing it into a long before then throws
     * NullPointerException.
     */
    public Long id;
    /**
     * videoId is text, unlike the int ids beside it.
     */
    public String videoId;
    public int courseId;
    public int skuId;
    public int diccodeId;
    public String diccodeName;
    public String picpath;
    public String title;
    public String chapterName;
    public String downloadUrl;
    public String fileName;
    public String fileSavePath;
    public String videoSize;
    public int videoType;
    /**
     * currentNode and switchNode are independent ints, and nothing here relates them.
     */
    public int currentNode;
    public int switchNode;
    /**
     * A new task has 0 here, which the state scheme above reads as waiting rather than as unset.
     */
    public int stateInte;
    /**
     * downloadLength and countLength are longs, so counts past 2,147,483,647 fit. Code that
     * divides one by the other must handle a countLength of 0, which is the value in a new
     * instance.
     */
    public long downloadLength;
    public long countLength;
    public boolean autoRename;
    public boolean autoResume;

    public DownloadInfoBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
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

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getCurrentNode() {
        return currentNode;
    }

    public void setCurrentNode(int currentNode) {
        this.currentNode = currentNode;
    }

    public int getSwitchNode() {
        return switchNode;
    }

    public void setSwitchNode(int switchNode) {
        this.switchNode = switchNode;
    }

    public int getStateInte() {
        return stateInte;
    }

    public void setStateInte(int stateInte) {
        this.stateInte = stateInte;
    }

    public long getDownloadLength() {
        return downloadLength;
    }

    public void setDownloadLength(long downloadLength) {
        this.downloadLength = downloadLength;
    }

    public long getCountLength() {
        return countLength;
    }

    public void setCountLength(long countLength) {
        this.countLength = countLength;
    }

    public boolean isAutoRename() {
        return autoRename;
    }

    /**
     * autoRename and autoResume each have is- and get- readers that return the same field.
     */
    public boolean getAutoRename() {
        return autoRename;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    public boolean getAutoResume() {
        return autoResume;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }
}
