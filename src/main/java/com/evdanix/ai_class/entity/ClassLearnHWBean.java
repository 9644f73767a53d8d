/*
 * A read-only holder of chapters, each with a name and a list of ClassLearnHWorkBean items; the
 * getters return the stored lists themselves.
 */
package com.evdanix.ai_class.entity;

import java.util.List;

/**
 * The answer of tiku/homework/list: the class's homework by chapter.
 */
public class ClassLearnHWBean {
    private List<Chapter> chapterList;

    public List<Chapter> getChapterList() {
        return chapterList;
    }

    /**
     * Static, so a chapter can be created without an outer ClassLearnHWBean instance.
     */
    public static class Chapter {
        private String chapterName;
        private List<ClassLearnHWorkBean> courseList;

        public String getChapterName() {
            return chapterName;
        }

        public List<ClassLearnHWorkBean> getCourseList() {
            return courseList;
        }
    }
}
