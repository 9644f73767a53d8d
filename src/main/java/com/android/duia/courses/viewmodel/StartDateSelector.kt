/*
 * Key selector returning a course's startDate, the primary sort key.
 */
package com.android.duia.courses.viewmodel

import com.android.duia.courses.model.CourseItem2

object StartDateSelector : (CourseItem2) -> Long {
    override fun invoke(p1: CourseItem2): Long {
        return p1.startDate;
    }
}
