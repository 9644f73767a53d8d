package com.evdanix.offline.frame;

/**
 * 离线模块当前班级信息
 */
public class OffLineClassInfo {
}
