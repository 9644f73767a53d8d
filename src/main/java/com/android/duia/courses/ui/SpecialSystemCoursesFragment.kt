package com.android.duia.courses.ui

import com.android.duia.courses.R

/**
 * 专栏+系统班 tab: special and system courses in one list (course type 2 loads both), handled as
 * on the special-course tab.
 */
class SpecialSystemCoursesFragment : SpecialCoursesFragment() {

    override val courseType = 2

    override fun getTitle(): String = getString(R.string.tab_special_and_system_course_title)
}
