/*
 * Sends one video_download event to MobclickAgent, with every argument turned into a string entry
 * of the event's map.
 */
package com.evdanix.tongji.download;

import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频缓存的统计：谁、哪个视频、哪个sku、状态(0 加入缓存)
 */
public class DownloadStatistics {

    public static void report(int userId, String videoId, String name, int skuId, int state) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("videoId", videoId);
        map.put("name", name);
        map.put("skuId", String.valueOf(skuId));
        map.put("state", String.valueOf(state));
        // Uses the context from ApplicationsHelper, so callers need no Context of their own.
        MobclickAgent.onEvent(ApplicationsHelper.getContext(), "video_download", map);
    }
}
