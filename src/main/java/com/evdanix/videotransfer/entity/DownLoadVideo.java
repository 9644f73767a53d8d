/*
 * A plain data holder for one cached video: public fields with matching getters and setters, and
 * no logic or validation. It carries the owner and course placement (user, sku, course, diccode
 * and chapter ids and names), the file (path, length, size and length text) and the cache status.
 * A new instance has zero numbers, null strings and isSavedSD false.
 */
package com.evdanix.videotransfer.entity;

/**
 * 已加入缓存的视频；downloadState "true" 为已下载完(给其它模块的副本)
 */
public class DownLoadVideo {
    public int id;
    public int duiaId;
    public int userId;
    public int skuId;
    public int courseId;
    public int diccodeId;
    public String diccodeName;
    /**
     * chapterId and myChapterId are separate ints, and nothing here keeps them in step.
     */
    public int chapterId;
    public int myChapterId;
    public String chapterName;
    public String title;
    public String filePath;
    /**
     * A long, so values past the int limit of 2,147,483,647 still fit. videoSize and videoLength
     * beside it are held as text.
     */
    public long fileLength;
    public String videoSize;
    public String videoLength;
    /**
     * As a String it is null until set, so compare with "true".equals(downloadState) rather than
     * calling equals on the field.
     */
    public String downloadState;
    public boolean isSavedSD;
    public int studyNum;
    public int videoType;

    public DownLoadVideo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDuiaId() {
        return duiaId;
    }

    public void setDuiaId(int duiaId) {
        this.duiaId = duiaId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getMyChapterId() {
        return myChapterId;
    }

    public void setMyChapterId(int myChapterId) {
        this.myChapterId = myChapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public String getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(String downloadState) {
        this.downloadState = downloadState;
    }

    /**
     * isIsSavedSD and getIsSavedSD both read the same field.
     */
    public boolean isIsSavedSD() {
        return isSavedSD;
    }

    public boolean getIsSavedSD() {
        return isSavedSD;
    }

    public void setIsSavedSD(boolean isSavedSD) {
        this.isSavedSD = isSavedSD;
    }

    public int getStudyNum() {
        return studyNum;
    }

    public void setStudyNum(int studyNum) {
        this.studyNum = studyNum;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }
}
