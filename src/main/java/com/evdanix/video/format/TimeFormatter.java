/*
 * Formats seconds as a clock string: 3725 gives 1 h, 2 min and 5 s, so "01:02:05", while 125 gives
 * "02:05" because the hour part is dropped when it is zero.
 */
package com.evdanix.video.format;

import java.util.Locale;

/**
 * 秒数显示为 mm:ss 或 hh:mm:ss
 */
public class TimeFormatter {

    public static String format(int seconds) {
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        return h > 0 ? String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s) : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }
}
