/*
 * Holds no fields; its type alone says the video list needs refreshing.
 */
package com.evdanix.videotransfer.entity;

/**
 * 视频列表需要刷新
 */
public class VideoRefreshEvent {

    public VideoRefreshEvent() {
    }
}
