package com.evdanix.ai_class.entity;

import java.util.List;

/** The homework status and study progress of a class's courses. */
public class WorkAndProgressEntity {
    private List<CourseState> classHomeWorkList;
    private List<CourseState> studyProgressList;

    public List<CourseState> getClassHomeWorkList() {
        return classHomeWorkList;
    }

    public List<CourseState> getStudyProgressList() {
        return studyProgressList;
    }

    /** One course's homework status (in the homework list) or progress (in the progress list). */
    public static class CourseState {
        private int courseId;
        private int homeworkStatus;
        private int progress;

        public int getCourseId() {
            return courseId;
        }

        public int getHomeworkStatus() {
            return homeworkStatus;
        }

        public int getProgress() {
            return progress;
        }
    }
}
