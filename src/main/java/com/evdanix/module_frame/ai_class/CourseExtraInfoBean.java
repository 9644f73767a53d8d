package com.evdanix.module_frame.ai_class;

/**
 * What a course needs beyond the timetable to be opened: its type, date and times and its extra
 * info (JSON, with the replay's video status).
 */
public class CourseExtraInfoBean {
    /** INTERVIEW_CLASS for face-to-face courses. */
    private String classType;
    /** For face-to-face courses 2 means the course is taken on the website. */
    private int type;
    private String scheduleChapterName;
    private String scheduleLectureName;
    private String startTime;
    private String endTime;
    /** The replay player: 1 and 3 recorded course, 2 and 6 video, 7 audio, 5 the Aliyun player. */
    private int playType;
    /** Seconds between progress reports while a video plays. */
    private int dataTransmissionDuration;
    private String courseLectureId;
    private int scheduleChapterId;

    public String getClassType() {
        return classType;
    }

    public int getType() {
        return type;
    }

    public String getScheduleChapterName() {
        return scheduleChapterName;
    }

    public String getScheduleLectureName() {
        return scheduleLectureName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getPlayType() {
        return playType;
    }

    public int getDataTransmissionDuration() {
        return dataTransmissionDuration;
    }

    public String getCourseLectureId() {
        return courseLectureId;
    }

    public int getScheduleChapterId() {
        return scheduleChapterId;
    }
}
