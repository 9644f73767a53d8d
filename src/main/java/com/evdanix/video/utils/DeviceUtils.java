/*
 * Checks for a second, mounted app storage root.
 */
package com.evdanix.video.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 设备存储
 */
public class DeviceUtils {

    /** 除手机存储外还有一张已挂载的外置SD卡 */
    public static boolean hasExternalSdCard(Context context) {
        // Entry 0 is primary storage. Entry 1, present only with a secondary volume, may be null
        // when that volume is unavailable.
        File[] dirs = context.getExternalFilesDirs(null);
        return dirs.length > 1 && dirs[1] != null && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dirs[1]));
    }
}
