package com.android.duia.courses.model

/** Where a free course's enrolment stands. */
enum class CourseState2 {
    DEFAULT,
    ONGOING,
    SUCCESS,
    FAILED,
    BLOCKED
}
