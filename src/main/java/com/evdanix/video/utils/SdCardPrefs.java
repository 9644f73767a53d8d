/*
 * Stores the chosen cache location in video_sp through SpUtils. With no saved value,
 * sdcard_selected reads false, meaning phone storage. path_chosen is only written here.
 */
package com.evdanix.video.utils;

import android.content.Context;

/**
 * 视频缓存位置的选择：手机存储或外置SD卡
 */
public class SdCardPrefs {

    public static boolean isSdCardSelected(Context context) {
        return SpUtils.getBoolean(context, "sdcard_selected", false);
    }

    public static void setSdCardSelected(Context context, boolean selected) {
        SpUtils.putBoolean(context, "sdcard_selected", selected);
    }

    public static void setPathChosen(Context context, boolean chosen) {
        SpUtils.putBoolean(context, "path_chosen", chosen);
    }
}
