package com.evdanix.module_frame.ai_class;

/**
 * What a course needs beyond the timetable to be opened: its type, date and times and its extra
 * info (JSON, with the replay's video status).
 */
public class CourseExtraInfoBean {
}
