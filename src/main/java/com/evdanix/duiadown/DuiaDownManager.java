/*
 * Runs a one-at-a-time download queue on the main thread. loop() starts a tick that calls step()
 * every second for as long as step() reports a running task. step() syncs replay tasks from
 * app.download, then starts the first waiting task when none runs. Task state lives in
 * DuiaDownData and each change is saved through updateTask; the other methods keep mobile-data
 * flags in SPManager.
 */
package com.evdanix.duiadown;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evdanix.textdown.DownTaskEntity;

import app.download.listener.DownloadTask;
import app.download.task.DownloadManager;

/**
 * 下载队列：同一时间下载一个任务(200)，完成后开始下一个等待中的任务(100)；
 * 回放(20)交给 app.download，音频(30)交给 k.d.download
 */
public class DuiaDownManager {
    private static DuiaDownManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (step()) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public static DuiaDownManager getInstance() {
        if (instance == null) {
            instance = new DuiaDownManager();
        }
        return instance;
    }

    public void loop() {
        // Removing the pending tick first keeps one chain alive instead of two ticking in
        // parallel.
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    /** 同步进度并在空闲时开始下一个任务；还有任务在下载时返回true */
    private boolean step() {
        DownTaskEntity running = null;
        DownTaskEntity waiting = null;
        for (DownTaskEntity entity : DuiaDownData.getDownTasks().values()) {
            if (entity.getDownType() == 20) {
                //回放：下载中同步进度，下载完(400)后解压(10/11)，解压完为12
                DownloadTask task = DownloadManager.getDownloads().get(entity.getFileName());
                int status = entity.getStatus();
                if (task != null && (status == 200 || status == 400 || status == 10 || status == 11)) {
                    task.sync();
                    if (task.getStatus() == 10) {
                        task.resume();
                    }
                    // Copies the downloader's status and byte range, so a status other than 200,
                    // 10 or 11 ends the task's running state.
                    entity.setStatus(task.getStatus());
                    entity.setDownloadedSize(task.getStart());
                    entity.setTotalSize(task.getEnd());
                    DuiaDownData.updateTask(entity);
                }
            }
            if (entity.getStatus() == 200 || (entity.getDownType() == 20 && (entity.getStatus() == 10 || entity.getStatus() == 11))) {
                running = entity;
            } else if (entity.getStatus() == 100 && waiting == null) {
                waiting = entity;
            }
        }
        if (running == null && waiting != null) {
            running = waiting;
            // Example: A and B are both at 100, nothing is at 200 and A comes first, so A becomes
            // 200 and goes to its downloader; B waits until A leaves 200.
            running.setStatus(200);
            DuiaDownData.updateTask(running);
            if (running.getDownType() == 20) {
                DownloadManager.addDownload(running.getDownUrl(), running.getFileName(), 200);
            } else if (running.getDownType() == 30) {
                k.d.download.DownloadManager.getInstance().addDown(running);
            }
        }
        // True keeps the tick going.
        return running != null;
    }

    public void setAllow234GDown(Context context, boolean allow) {
        SPManager.getInstance().putBooleanData(context, "NET_ALLOW", allow);
    }

    public boolean getAllow234GDown(Context context, boolean defValue) {
        return SPManager.getInstance().getBooleanData(context, "NET_ALLOW", defValue);
    }

    public boolean isNeed234GDownTip(Context context) {
        // Defaults to true, so the tip shows until setNo234GDownTip stores false.
        return SPManager.getInstance().getBooleanData(context, "NET_TIP", true);
    }

    public void setNo234GDownTip(Context context) {
        SPManager.getInstance().putBooleanData(context, "NET_TIP", false);
    }
}
