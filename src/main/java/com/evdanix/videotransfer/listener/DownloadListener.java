package com.evdanix.videotransfer.listener;

/**
 * 缓存开始的回调
 */
public interface DownloadListener extends DownloadStartCallback {
}
