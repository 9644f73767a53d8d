package com.evdanix.ai_class.ui_new.course.view.appointment;

import com.evdanix.ai_class.entity.ClassInterViewBean;

/** The class's interview appointment (null when it could not be loaded). */
public interface AppointmentView {
    void showClassInterview(ClassInterViewBean classInterViewBean);
}
