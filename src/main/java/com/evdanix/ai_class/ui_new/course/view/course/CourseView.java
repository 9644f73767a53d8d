package com.evdanix.ai_class.ui_new.course.view.course;

import com.evdanix.ai_class.entity.ClassLearnReportBean;

/** A course page that shows the class's learning report. */
public interface CourseView {
    void showLearnReport(ClassLearnReportBean classLearnReportBean);
}
