package com.android.duia.courses.model

/** What the host does with a COURSE_ACTION broadcast; PAY_DETAIL opens the course's pay detail. */
enum class CourseEventType(val type: Int) {
    PAY_DETAIL(1)
}
