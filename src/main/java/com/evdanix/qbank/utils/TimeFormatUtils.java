/*
 * Formats second counts as clock strings and exposes the server time. formatPracticeTime gives
 * mm:ss or hh:mm:ss with two-digit padding from appendZeroNumber and caps at 99:59:59.
 * formatElapsedSince passes it the gap between a millisecond "now" and a second-based "before".
 * formatMinutesSeconds always gives minutes:seconds and lets the minutes grow past 59.
 */
package com.evdanix.qbank.utils;

import com.evdanix.onlineconfig.agent.TimeProvider;

public class TimeFormatUtils {
    /**
     * 获取服务器时间
     *
     * @return 服务器时间
     */
    public static long getServerTimeMillis() {
        return TimeProvider.getServerTime();
    }

    private static String appendZeroNumber(long value) {
        String result = "";
        if (value >= 0 && value < 10) {
            result = "0" + value;
        } else {
            result = value + "";
        }
        return result;
    }

    /**
     * 格式化练习时间
     *
     * @param second
     * @param showHour true 格式00:00:00 、false 格式00:00
     * @return
     */
    public static String formatPracticeTime(Long second, boolean showHour) {
        long s;// 秒
        long h;// 小时
        long m;// 分钟

        // A null second fails here on unboxing; zero or a negative value gives all zeros.
        if (second <= 0) {
            return showHour ? "00:00:00" : "00:00";
        }

        // 分
        if (second / 60 < 60) {
            // Under an hour, 754 gives m 12 and s 34, so "12:34", or "00:12:34" when showHour is
            // true.
            s = second % 60;
            m = second / 60;
            String mS = appendZeroNumber(m);
            String sS = appendZeroNumber(s);
            return showHour ? "00:" + mS + ":" + sS : mS + ":" + sS;
        } else {
            // 时
            h = second / 3600;
            // Example: 3725 gives h 1, m 2, s 5, so "01:02:05". The hour form is returned even
            // when showHour is false, and more than 99 hours returns the fixed cap.
            m = (second % 3600) / 60;
            s = second - h * 3600 - m * 60;
            String hS = appendZeroNumber(h);
            String mS = appendZeroNumber(m);
            String sS = appendZeroNumber(s);
            // 超过99小时
            if (h > 99) {
                return "99:59:59";
            }

            return hS + ":" + mS + ":" + sS;
        }
    }

    /**
     * 已消耗的时间计算
     *
     * @param now
     * @param before
     * @return
     */
    public static String formatElapsedSince(Long now, long before) {
        // 计算时间差
        long difference = ((now - before * 1000) / 1000);

        // now is in milliseconds and before in seconds. Example: now 125000 and before 5 give
        // (125000-5000)/1000 = 120, so "02:00"; a negative gap gives "00:00".
        return formatPracticeTime(difference, false);
    }

    public static String formatMinutesSeconds(long second){
        StringBuilder stringBuilder = new StringBuilder();
        // Example: 3725 gives 62 and 5, so "62:05"; hours are never split out.
        long min = second / 60;
        long sec = second % 60;

        if (min < 10) {
            stringBuilder.append("0");
            stringBuilder.append(min);
            stringBuilder.append(":");
        } else {
            stringBuilder.append(min);
            stringBuilder.append(":");
        }

        if (sec < 10) {
            stringBuilder.append("0");
            stringBuilder.append(sec);
        } else {
            stringBuilder.append(sec);
        }
        return stringBuilder.toString();
    }
}
