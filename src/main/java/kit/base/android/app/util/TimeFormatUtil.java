package kit.base.android.app.util;

import com.evdanix.tool_core.utils.DateFormatHelper;

/**
 * How long ago a moment was, as the recent buyers show it: 刚刚, N分钟前, N小时前, N天前, then
 * the date.
 */
public class TimeFormatUtil {
    public static String formatTime(long time) {
        long delta = System.currentTimeMillis() - time;
        if (delta < 60 * 1000L) {
            return "刚刚";
        } else if (delta < 60 * 60 * 1000L) {
            return delta / (60 * 1000L) + "分钟前";
        } else if (delta < 24 * 60 * 60 * 1000L) {
            return delta / (60 * 60 * 1000L) + "小时前";
        } else if (delta < 7 * 24 * 60 * 60 * 1000L) {
            return delta / (24 * 60 * 60 * 1000L) + "天前";
        }
        return DateFormatHelper.formatDate(time, "yyyy-MM-dd");
    }
}
