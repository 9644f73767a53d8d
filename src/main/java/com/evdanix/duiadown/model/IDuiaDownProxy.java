/*
 * Contract for one download type: setting it up, queuing a task, changing a task's status,
 * handling a tap and deleting a task.
 */
package com.evdanix.duiadown.model;

import android.content.Context;

import com.evdanix.textdown.DownTaskEntity;

/**
 * 一种下载类型的下载实现
 */
public interface IDuiaDownProxy {
    void init();

    void addDown(DownTaskEntity task);

    void changeStatus(DownTaskEntity task, int status);

    void clickAction(Context context, DownTaskEntity task);

    void delete(DownTaskEntity task);
}
