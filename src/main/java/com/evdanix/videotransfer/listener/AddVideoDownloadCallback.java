package com.evdanix.videotransfer.listener;

/**
 * 加入缓存的结果：1 已加入(message 为保存路径)，2 已下载过，3 已在下载队列中
 */
public interface AddVideoDownloadCallback {
    void onResult(int result, String message);
}
