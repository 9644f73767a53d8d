/*
 * Pairs a CourseState2 with an optional message. The factory object makes one per state, and only
 * error and blocked carry text; create gives the ONGOING state a join starts with.
 */
package com.android.duia.courses.model

/**
 * The enrolment state of a course with the server's message.
 */
class CourseState(val state: CourseState2, val message: String?) {

    object CourseStateAction {
        fun create() = CourseState(CourseState2.ONGOING, null)

        fun defaultAction() = CourseState(CourseState2.DEFAULT, null)

        fun success() = CourseState(CourseState2.SUCCESS, null)

        fun error(msg: String?) = CourseState(CourseState2.FAILED, msg)

        fun blocked(msg: String?) = CourseState(CourseState2.BLOCKED, msg)
    }
}
