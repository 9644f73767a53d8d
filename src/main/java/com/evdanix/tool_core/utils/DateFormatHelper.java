package com.evdanix.tool_core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts. Times are milliseconds since the epoch unless a method says otherwise;
 * times of day are "HH:mm" texts.
 */
public class DateFormatHelper {

    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * A duration in seconds as "mm:ss", or "HH:mm:ss" from one hour on.
     */
    public static String format(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    public static String formatDate(long time, String pattern) {
        return format(time, pattern);
    }

    public static String formatDate(long time) {
        return format(time, "yyyy-MM-dd");
    }

    public static String formatTime(long time, String pattern) {
        return format(time, pattern);
    }

    public static String formatTimestamp(long time, String pattern) {
        return format(time, pattern);
    }

    public static String longToDateString(long time, String pattern) {
        return format(time, pattern);
    }

    /**
     * "HH:mm-HH:mm" for a start and an end time.
     */
    public static String formatTimeRange(long startTime, long endTime) {
        return format(startTime, "HH:mm") + "-" + format(endTime, "HH:mm");
    }

    public static String formatCourseTime(long startTime, long endTime) {
        return formatTimeRange(startTime, endTime);
    }

    /**
     * Minutes since midnight of an "HH:mm" text; -1 when it is not one.
     */
    public static int parseTimeOfDay(String time) {
        try {
            String[] parts = time.trim().split(":");
            return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
        } catch (Exception e) {
            return -1;
        }
    }

    public static Date parseDate(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The time of a text in the given pattern; 0 when it does not parse.
     */
    public static long parseToMillis(String date, String pattern) {
        Date d = parseDate(date, pattern);
        return d == null ? 0 : d.getTime();
    }

    /**
     * The moment of an "HH:mm" time of day on the given day; 0 without a day.
     */
    public static long toTimeMillis(Date day, String timeOfDay) {
        if (day == null) {
            return 0;
        }
        int minutes = parseTimeOfDay(timeOfDay);
        return day.getTime() + Math.max(minutes, 0) * 60L * 1000L;
    }

    public static boolean isSameDay(long time1, long time2) {
        return format(time1, "yyyyMMdd").equals(format(time2, "yyyyMMdd"));
    }

    public static boolean isToday(long time) {
        return isSameDay(time, System.currentTimeMillis());
    }

    public static boolean isThisYear(long time) {
        return format(time, "yyyy").equals(getCurrentYear());
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getTodayTime() {
        return format(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentTime() {
        return format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    public static String getCurrentYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    public static String getCurrentMonth() {
        return String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
    }

    public static String getCurrentDay() {
        return String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }
}
