/*
 * Hands formatDate straight on to DateFormatHelper with the same arguments.
 */
package com.evdanix.tool_core.utils;

public class DateUtils {

    public static String formatDate(long time, String pattern) {
        return DateFormatHelper.formatDate(time, pattern);
    }
}
