/*
 * Holds the metadata of one cached courseware file as plain mutable fields behind getters and
 * setters, with no logic beyond storing values. Setters accept any value without range or null
 * checks, so the state codes described below hold only as far as callers keep them. The alias
 * accessors read and write the same private fields as their plainly named partners, so whichever
 * setter runs last decides the stored value.
 */
package com.evdanix.textdown;

/**
 * One courseware file in the offline cache (table TEXT_DOWN_BEAN, see dao.TextDownBeanDao).
 * downState: 0 while downloading, 1 once cached. downType: 0 course ware, 1 textbook, 2 mock exam,
 * 3 book, 4 wrong-question export, 5 course export, 6 teacher dialogue.
 * Callers name some columns twice: itemId/textId, downState/downloadState, downType/type and
 * downloadUrl/encodedUrl are the same column each.
 */
public class TextDownBean {
    /**
     * Boxed, so it is null on a new bean until setId is called, while every primitive field starts
     * at 0 and every String field at null.
     */
    private Long id;
    /**
     * Starts at 0 on a new bean, which a reader cannot tell apart from an id that really is 0.
     */
    private long textId;
    private String title;
    private String name;
    private String fileName;
    private String filePath;
    private String downPath;
    private String downloadUrl;
    private String cacheKey;
    private String courseName;
    private String chapterName;
    private String groupName;
    private String planName;
    private String callId;
    private String img;
    private String skuName;
    /**
     * Starts at 0, so a freshly built bean reads as still downloading until a caller sets it to 1.
     */
    private int downState;
    /**
     * Likewise starts at 0, the course ware code, when never set.
     */
    private int downType;
    private int classId;
    private int classType;
    private int courseType;
    private long courseId;
    /**
     * Boxed like id but set through a primitive parameter, so once setSkuId has run it can never
     * go back to null.
     */
    private Long skuId;
    private int chapterId;
    private int planSkuId;
    private int exType;
    private int source;
    private int sortIndex;
    private int game;
    private int progress;
    private int recordProgress;
    private int totalLength;

    public TextDownBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTextId() {
        return textId;
    }

    public void setTextId(long textId) {
        this.textId = textId;
    }

    /**
     * Writes textId, so the value comes back through getTextId; calling setTextId and setItemId
     * with different values keeps only the later one.
     */
    public void setItemId(long itemId) {
        this.textId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getDownPath() {
        return downPath;
    }

    public void setDownPath(String downPath) {
        this.downPath = downPath;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * Returns the stored downloadUrl unchanged; no encoding is applied here, so the string is
     * whatever setDownloadUrl last received.
     */
    public String getEncodedUrl() {
        return downloadUrl;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public int getDownState() {
        return downState;
    }

    public void setDownState(int downState) {
        this.downState = downState;
    }

    public int getDownloadState() {
        return downState;
    }

    /**
     * Overwrites the same field as setDownState, e.g. setDownState(1) followed by
     * setDownloadState(0) leaves getDownState() at 0.
     */
    public void setDownloadState(int downloadState) {
        this.downState = downloadState;
    }

    public int getDownType() {
        return downType;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    /**
     * Stores into downType, so getDownType() returns the value passed here.
     */
    public void setType(int type) {
        this.downType = type;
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

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    /**
     * Returns null if setSkuId was never called; assigning that result to a primitive long then
     * throws NullPointerException on unboxing.
     */
    public Long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getPlanSkuId() {
        return planSkuId;
    }

    public void setPlanSkuId(int planSkuId) {
        this.planSkuId = planSkuId;
    }

    public int getExType() {
        return exType;
    }

    public void setExType(int exType) {
        this.exType = exType;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public int getGame() {
        return game;
    }

    public void setGame(int game) {
        this.game = game;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * No bounds are checked here, so any int, negative or large, is stored as given.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getRecordProgress() {
        return recordProgress;
    }

    public void setRecordProgress(int recordProgress) {
        this.recordProgress = recordProgress;
    }

    public int getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(int totalLength) {
        this.totalLength = totalLength;
    }
}
