package com.evdanix.videotransfer.listener;

/**
 * 下载中视频删除的回调
 */
public interface DownloadingDelCallback extends VideoDownloadingDelCallback {
}
