package com.evdanix.videotransfer.listener;

/**
 * 其它模块开始缓存的回调
 */
public interface StartDownloadListener extends DownloadListener {
}
