/*
 * Lazily created singleton; initData() only calls DownloadManager.loadDownloads() of app.download,
 * for replay tasks.
 */
package com.evdanix.duiadown;

import app.download.task.DownloadManager;

/**
 * 下载数据载入后，把各类型的任务交给各自的下载器
 */
public class DuiaDownTools {
    private static DuiaDownTools tools;

    public static DuiaDownTools getTools() {
        if (tools == null) {
            tools = new DuiaDownTools();
        }
        return tools;
    }

    public void initData() {
        //回放(20)任务
        DownloadManager.loadDownloads();
    }
}
