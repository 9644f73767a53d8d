/*
 * Allows caching only when the video_sp flag is_start_cache is true (default false) and the
 * current network allows downloads.
 */
package com.evdanix.video.utils;

import android.content.Context;

/**
 * 能否开始缓存：已开启缓存且当前网络允许
 */
public class CacheConditionUtils {

    public static boolean canCache(Context context) {
        return SpUtils.getBoolean(context, "is_start_cache", false) && NetworkUtils2.isDownloadNetworkAllowed(context);
    }
}
