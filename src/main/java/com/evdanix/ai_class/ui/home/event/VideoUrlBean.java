package com.evdanix.ai_class.ui.home.event;

/**
 * A playable address of an insurance explainer video.
 */
public class VideoUrlBean {
    private String videoUrl;

    public String getVideoUrl() {
        return videoUrl;
    }
}
