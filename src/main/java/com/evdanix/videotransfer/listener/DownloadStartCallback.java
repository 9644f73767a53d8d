/*
 * Its single hook takes no arguments, so implementers learn nothing beyond the start.
 */
package com.evdanix.videotransfer.listener;

/**
 * 缓存已开始
 */
public interface DownloadStartCallback {
    void onStart();
}
