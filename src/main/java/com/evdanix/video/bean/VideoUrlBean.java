/*
 * Pairs one playback URL with an int definition level; each accessor reads or writes one public
 * field with no checks.
 */
package com.evdanix.video.bean;

/**
 * 一讲视频的播放地址(按清晰度)
 */
public class VideoUrlBean {
    public String videoUrl;
    public int videoDefinition;

    public VideoUrlBean() {
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getVideoDefinition() {
        return videoDefinition;
    }

    public void setVideoDefinition(int videoDefinition) {
        this.videoDefinition = videoDefinition;
    }
}
