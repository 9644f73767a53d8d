package com.evdanix.ai_class.entity;

import java.util.List;

/**
 * A chapter of the student's wrong-question or favourites book: the chapter and, per course, how
 * many questions it holds.
 */
public class ClassChapterBeam {
    private int chapterId;
    private String chapterName;
    private List<CourseListBean> courseList;

    public int getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public List<CourseListBean> getCourseList() {
        return courseList;
    }

    /**
     * A course of the chapter: its paper, its question count, whether it is an AI (consolidation)
     * course, and whether it is ticked for export.
     */
    public static class CourseListBean {
        private int courseId;
        private String courseUUID;
        private String courseName;
        private String testPaperId;
        private int workNumber;
        private int aiStatus;
        private boolean isCheck;

        public int getCourseId() {
            return courseId;
        }

        public String getCourseUUID() {
            return courseUUID;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getTestPaperId() {
            return testPaperId;
        }

        public int getWorkNumber() {
            return workNumber;
        }

        public int getAiStatus() {
            return aiStatus;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }
}
