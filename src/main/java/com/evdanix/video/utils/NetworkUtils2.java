/*
 * Static helpers for the video module. Several read the active network from ConnectivityManager,
 * and the others cover notifications, screen and status bar sizes, device details, input patterns,
 * dates and time strings.
 */
package com.evdanix.video.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.format.DateUtils;

import androidx.core.app.NotificationManagerCompat;

import com.evdanix.duiadown.SPManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 视频模块的网络、设备与时间工具
 */
public class NetworkUtils2 {

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no service or no active network; callers treat that as offline.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * Same result as isNetworkAvailable, as is isNetworkConnected.
     */
    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** "WIFI"、"MOBILE" 或未联网时 "NONE" */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Any connected type other than Wi-Fi, ethernet included, counts as "MOBILE".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    /** Wi-Fi 下，或移动网络下已开启2G/3G/4G缓存时可以下载 */
    public static boolean isDownloadNetworkAllowed(Context context) {
        String type = getNetworkType(context);
        // NET_ALLOW is read through SPManager, not SpUtils' video_sp file.
        return "WIFI".equals(type) || ("MOBILE".equals(type) && SPManager.getInstance().getBooleanData(context, "NET_ALLOW", false));
    }

    public static boolean canShowNotification(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds: 10dp at density 2.75 gives 27.5 + 0.5, which truncates to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The id is 0 when the resource is missing, and the height is then 0.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
    }

    public static String getPhoneModel(Activity activity) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /** 可用内存/总内存(MB) */
    public static String getMemoryInfo() {
        ActivityManager am = (ActivityManager) AppContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // Shifting by 20 gives MB: 4294967296 bytes >> 20 = 4096, so a result looks like
        // "1830M/4096M".
        return (info.availMem >> 20) + "M/" + (info.totalMem >> 20) + "M";
    }

    public static boolean isEmail(String s) {
        return s != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", s);
    }

    public static boolean isMobileNumber(String s) {
        // 11 digits with a leading 1.
        return s != null && Pattern.matches("^1\\d{10}$", s);
    }

    public static String formatDate(long time) {
        // Uses the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    public static boolean isToday(long time) {
        return DateUtils.isToday(time);
    }

    /** "hh:mm:ss"、"mm:ss" 或秒数 转为秒 */
    public static long timeToSeconds(String time) {
        if (time == null || time.length() == 0) {
            return 0;
        }
        long seconds = 0;
        // Each colon-separated part multiplies the running total by 60. "01:02:03" gives
        // ((1*60)+2)*60+3 = 3723, and "90" gives 90. A non-numeric part throws
        // NumberFormatException.
        for (String part : time.trim().split(":")) {
            seconds = seconds * 60 + Long.parseLong(part.trim());
        }
        return seconds;
    }
}
