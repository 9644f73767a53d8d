/*
 * Converts an "hours:minutes" duration string into milliseconds. For example, "01:30" gives
 * 1*3600000 + 30*60000 = 5400000. A third field is ignored. Null, a string with no colon, or a
 * non-numeric field gives 0.
 */
package com.android.duia.courses.util

class TimeParser {
    companion object {
        /**
         * 将视频时长的时间转为视频毫秒数 01：30 为 1小时半
         */
        fun parseDurationMillis(time: String?): Long {
            if (time == null) return 0L
            val strings = time.split(":")
            return if (strings.size > 1) {
                try {
                    (strings[0].toInt() * 3600 * 1000 + strings[1].toInt() * 60 * 1000).toLong()
                } catch (e: NumberFormatException) {
                    0L
                }
            } else {
                0L
            }
        }
    }
}
