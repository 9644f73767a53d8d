package com.evdanix.videotransfer.listener;

/**
 * 其它模块加入视频缓存的回调
 */
public interface VideoDownloadListener extends VideoDownloadCallback {
}
