package com.evdanix.videotransfer.listener;

/**
 * 视频缓存完成的回调
 */
public interface DownloadFinishCallback extends VideoDownloadFinishCallback {
}
