/*
 * Turns milliseconds into whole seconds for TimeFormatter, dropping the remainder, so 1999 ms
 * shows as 1 second.
 */
package com.evdanix.video.videoplay;

import com.evdanix.video.format.TimeFormatter;

/**
 * 毫秒时长的显示
 */
public class TimeFormatUtils {

    public static String formatTime(long ms) {
        return TimeFormatter.format((int) (ms / 1000));
    }
}
