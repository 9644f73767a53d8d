package com.evdanix.ai_class.entity;

import java.util.List;

/** A class's mock exams and the student's mock-exam records. */
public class MockExamPackBean {
    private List<Object> classMockExams;
    private List<Object> classMockExamRecord;

    public List<Object> getClassMockExams() {
        return classMockExams;
    }

    public List<Object> getClassMockExamRecord() {
        return classMockExamRecord;
    }
}
