/*
 * Reports a short-video list request: onSuccess gets the loaded list, onFailure the error that
 * stopped it.
 */
package com.evdanix.videotransfer.listener;

import com.evdanix.videotransfer.entity.DuiaSmallVideoBean;

import java.util.List;

/**
 * 短视频列表的结果
 */
public interface SmallVideoCallback {
    void onSuccess(List<DuiaSmallVideoBean> videos);

    void onFailure(Throwable e);
}
