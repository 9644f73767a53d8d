/*
 * Its one hook takes no arguments, so it never names the deleted video.
 */
package com.evdanix.videotransfer.listener;

/**
 * 下载中的视频已删除
 */
public interface VideoDownloadingDelCallback {
    void onDeleted();
}
