package com.evdanix.ai_class.entity;

import java.util.List;

/**
 * The student's pinned classes, by class-student id.
 */
public class ClassesTopEntity {
    private List<Integer> classStudentIdList;

    public List<Integer> getClassStudentIdList() {
        return classStudentIdList;
    }
}
