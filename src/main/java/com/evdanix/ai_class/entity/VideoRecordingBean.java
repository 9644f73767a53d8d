/*
 * A read-only watch record with getters only, so its values come only from parsing; the
 * identifiers mix boxed Long and primitive int.
 */
package com.evdanix.ai_class.entity;

/**
 * A class course's watch record (classes/downLoadClassRecord): the course, where it was watched to
 * and how long it is, in seconds.
 */
public class VideoRecordingBean {
    private Long id;
    private int classId;
    /**
     * Boxed, so it can be null; AiClassHelper.setClassAudioList passes it to a long parameter,
     * where a null unboxes into a NullPointerException.
     */
    private Long classScheduleCourseId;
    private int type;
    private String title;
    private String chapterName;
    private String courseName;
    private long progress;
    /**
     * Kept beside progress and videoLength; all three are longs counted in seconds.
     */
    private long maxProgress;
    private long videoLength;

    public Long getId() {
        return id;
    }

    public int getClassId() {
        return classId;
    }

    public Long getClassScheduleCourseId() {
        return classScheduleCourseId;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getCourseName() {
        return courseName;
    }

    public long getProgress() {
        return progress;
    }

    public long getMaxProgress() {
        return maxProgress;
    }

    public long getVideoLength() {
        return videoLength;
    }
}
