package com.evdanix.offline.frame;

/**
 * 离线模块交给宿主的回调
 */
public interface OfflineCallBack {
}
