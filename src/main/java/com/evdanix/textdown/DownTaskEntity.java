/*
 * A mutable bean for one download task. It holds the task's identity (id, file name, path), its
 * source addresses, the class, course, chapter and lecture it belongs to, media lengths, and
 * progress counters. Every field is private, with a getter and setter that store and return values
 * as given, with no checks and no derived state. getType and toString are the only methods beyond
 * those accessors.
 */
package com.evdanix.textdown;

/**
 * One download of the duiadown queue (table DOWN_TASK_ENTITY, see dao.DownTaskEntityDao), kept by
 * duiadown.DuiaDownData under its file name and grouped by class name.
 * downType: 10 record pack, 20 video, 30 audio, 99 offline video. status: 100 waiting, 200 downloading,
 * 300 paused, 400 done, 500 failed (12 done for the unpacked type 20). downUrl is the source id the
 * task was queued with (the CC id of an audio); downloadUrl is the address fetched. getType() is
 * downType under the name app.download.task.DownloadManager uses.
 */
public class DownTaskEntity {
    /**
     * A boxed Long, so it stays null until set, while the int and long fields below start at 0.
     */
    private Long id;
    private String fileName;
    private String filePath;
    private String downUrl;
    private String downloadUrl;
    private String className;
    private String classKey;
    /**
     * Kept as a String, unlike the numeric course, lecture and sku ids below.
     */
    private String classID;
    private String name;
    private String img;
    private String title;
    private String chapterName;
    private String courseName;
    private String lectureName;
    private String classTypeTitle;
    private String classArg1;
    private String extraInfo;
    /**
     * Starts at 0, which is none of the listed status codes, until setStatus is called.
     */
    private int status;
    /**
     * Also starts at 0, matching no listed type until it is set.
     */
    private int downType;
    private int chapterId;
    private int chapterOrder;
    private int courseOrder;
    private int classTypeId;
    private int videoType;
    private int videoPlayerType;
    private long courseId;
    private long lectureId;
    private long skuId;
    private long audioId;
    private long audioDuration;
    private long videoDuration;
    private long videoLength;
    private long start;
    private long end;
    /**
     * Starts at 0, like totalSize; both are stored as given, with no check that one stays within
     * the other.
     */
    private long downloadedSize;
    private long totalSize;

    /**
     * Leaves every field null or 0; values come in only through the setters.
     */
    public DownTaskEntity() {
    }

    public Long getId() {
        return id;
    }

    /**
     * Accepts null, which clears the id.
     */
    public void setId(Long id) {
        this.id = id;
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

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassKey() {
        return classKey;
    }

    public void setClassKey(String classKey) {
        this.classKey = classKey;
    }

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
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

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getLectureName() {
        return lectureName;
    }

    public void setLectureName(String lectureName) {
        this.lectureName = lectureName;
    }

    public String getClassTypeTitle() {
        return classTypeTitle;
    }

    public void setClassTypeTitle(String classTypeTitle) {
        this.classTypeTitle = classTypeTitle;
    }

    public String getClassArg1() {
        return classArg1;
    }

    public void setClassArg1(String classArg1) {
        this.classArg1 = classArg1;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Any int is stored; nothing checks it against the listed status codes.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getDownType() {
        return downType;
    }

    /**
     * Values outside the listed types are stored as given.
     */
    public void setDownType(int downType) {
        this.downType = downType;
    }

    /**
     * Returns downType unchanged; there is no separate type field, so setDownType changes both.
     */
    public int getType() {
        return downType;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getChapterOrder() {
        return chapterOrder;
    }

    public void setChapterOrder(int chapterOrder) {
        this.chapterOrder = chapterOrder;
    }

    public int getCourseOrder() {
        return courseOrder;
    }

    public void setCourseOrder(int courseOrder) {
        this.courseOrder = courseOrder;
    }

    public int getClassTypeId() {
        return classTypeId;
    }

    public void setClassTypeId(int classTypeId) {
        this.classTypeId = classTypeId;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getVideoPlayerType() {
        return videoPlayerType;
    }

    public void setVideoPlayerType(int videoPlayerType) {
        this.videoPlayerType = videoPlayerType;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public long getLectureId() {
        return lectureId;
    }

    public void setLectureId(long lectureId) {
        this.lectureId = lectureId;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public long getAudioId() {
        return audioId;
    }

    public void setAudioId(long audioId) {
        this.audioId = audioId;
    }

    public long getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(long audioDuration) {
        this.audioDuration = audioDuration;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public long getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(long videoLength) {
        this.videoLength = videoLength;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    @Override
    public String toString() {
        // Prints only id, fileName, downType, status, filePath and the two sizes, with a null
        // String shown as null. For example, a paused video gives DownTaskEntity{id=3,
        // fileName=a.mp4, downType=20, status=300, ...}.
        return "DownTaskEntity{id=" + id + ", fileName=" + fileName + ", downType=" + downType + ", status=" + status
                + ", filePath=" + filePath + ", downloadedSize=" + downloadedSize + ", totalSize=" + totalSize + "}";
    }
}
