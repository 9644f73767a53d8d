/*
 * Wraps a single NormalShareInfo, which stays null until setNormal is called or the field is
 * assigned directly.
 */
package com.evdanix.video.bean;

/**
 * 课程分享信息
 */
public class ShareInfo {
    public NormalShareInfo normal;

    public ShareInfo() {
    }

    public NormalShareInfo getNormal() {
        return normal;
    }

    public void setNormal(NormalShareInfo normal) {
        this.normal = normal;
    }
}
