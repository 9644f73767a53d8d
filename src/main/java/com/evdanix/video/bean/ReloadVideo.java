/*
 * Holds a video id and an int named datates as plain fields. Both default to 0, and neither is
 * checked.
 */
package com.evdanix.video.bean;

/**
 * 播放失败后要重新拉取地址的视频与日期
 */
public class ReloadVideo {
    public int videoId;
    public int datates;

    public ReloadVideo() {
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public int getDatates() {
        return datates;
    }

    public void setDatates(int datates) {
        this.datates = datates;
    }
}
