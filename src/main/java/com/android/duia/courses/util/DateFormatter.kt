/*
 * Formats a millisecond timestamp with the given SimpleDateFormat pattern, in the default locale
 * and time zone. A new formatter is built on each call, and a null or invalid pattern throws from
 * its constructor.
 */
package com.android.duia.courses.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.JvmStatic

/**
 * 时间戳工具类
 */
class DateFormatter {
    companion object {
        @JvmStatic
        fun formatDate(timestamp: Long, rule: String?): String? {
            val date = Date(timestamp)
            return SimpleDateFormat(rule, Locale.getDefault()).format(date)
        }
    }
}
