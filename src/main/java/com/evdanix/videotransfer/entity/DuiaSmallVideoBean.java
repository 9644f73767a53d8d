/*
 * A plain data holder for one short video's id, title, video URL and image URL, each a public
 * field with a getter and setter. A new instance has id 0 and null strings.
 */
package com.evdanix.videotransfer.entity;

/**
 * 短视频
 */
public class DuiaSmallVideoBean {
    public int id;
    public String title;
    public String videoUrl;
    public String imageUrl;

    public DuiaSmallVideoBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
