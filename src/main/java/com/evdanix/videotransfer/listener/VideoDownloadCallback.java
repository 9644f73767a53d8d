package com.evdanix.videotransfer.listener;

/**
 * 加入视频缓存的回调
 */
public interface VideoDownloadCallback extends AddVideoDownloadCallback {
}
