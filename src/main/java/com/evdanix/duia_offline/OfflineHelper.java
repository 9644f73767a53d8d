/*
 * Static switches that pass download settings on to the download manager and the video cache.
 */
package com.evdanix.duia_offline;

import com.evdanix.duiadown.DuiaDownData;
import com.evdanix.duiadown.DuiaDownManager;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.video.utils.VideoUtils;

import kit.download.core.settings.DownSettings;

/**
 * 离线模块的入口(宿主经 OfflineFrameHelper 按类名调用)：下载登记表、网络设置与自动缓存
 */
public class OfflineHelper {

    /** 载入下载登记表并继续未完成的任务 */
    public static void initDown() {
        DuiaDownData.init();
        // The loop starts only after the data has been initialised.
        DuiaDownManager.getInstance().loop();
    }

    public static void changeAllow234GDown(boolean allow) {
        DuiaDownManager.getInstance().setAllow234GDown(ApplicationsHelper.getContext(), allow);
        VideoUtils.getInstance().setCache234Started(allow);
        // After the mobile-network permission changes, the network state is recomputed at once, so
        // downloads pause or resume without waiting for a network change.
        downNetChange();
    }

    public static void changeAllowDownAuto(boolean allow) {
        // Only sets the auto-cache flag and, unlike the mobile-network switch, does not re-check
        // the network.
        VideoUtils.getInstance().setAllowAutoCache(allow);
    }

    /** 网络变化：Wi-Fi 或已允许移动网络时下载继续，否则暂停 */
    public static void downNetChange() {
        boolean allowed = com.evdanix.video.utils.NetworkUtils2.isDownloadNetworkAllowed(ApplicationsHelper.getContext());
        // netState is 1 when downloads may run and 0 otherwise, and updateDownloadState then
        // applies it.
        DownSettings.netState = allowed ? 1 : 0;
        VideoUtils.getInstance().updateDownloadState();
    }
}
