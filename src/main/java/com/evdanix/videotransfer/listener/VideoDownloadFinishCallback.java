/*
 * One hook, handed the DownloadInfoBean of the video whose caching just finished.
 */
package com.evdanix.videotransfer.listener;

import com.evdanix.videotransfer.entity.DownloadInfoBean;

/**
 * 一个视频缓存完成
 */
public interface VideoDownloadFinishCallback {
    void onFinish(DownloadInfoBean info);
}
