package com.android.duia.courses.util

import java.util.Calendar

/**
 * Dates shown in the course lists.
 */
object DateFormatUtils {
    private val weekDays = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")

    /** The day of the week of the calendar's date, e.g. "周三". */
    @JvmStatic
    fun getWeekOfDate(calendar: Calendar): String = weekDays[calendar[Calendar.DAY_OF_WEEK] - 1]
}
