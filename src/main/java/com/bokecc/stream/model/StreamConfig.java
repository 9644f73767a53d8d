package com.bokecc.stream.model;

import android.view.SurfaceView;
import android.view.View;

/**
 * Keeps only the stream id, override URL and height; every view, audio, video and encoder switch
 * is accepted and ignored.
 */
public class StreamConfig {

    public void setOverrideUrl(String overrideUrl) {
        this.overrideUrl = overrideUrl;
    }

    /**
     * Nothing in this class assigns width, so getWidth always returns 0.
     */
    private int width = 0;
    private int height = 0;
    private String streamId;
    private String overrideUrl = null;

    public void attachSurfaceView(SurfaceView attachedView) {
        // do nothing here
    }

    public void setAudioEnabled(boolean enabled) {
        // do nothing here
    }

    public void setVideoEnabled(boolean enabled) {
        // do nothing here
    }

    public void setLocalPreview(boolean enabled) {
        // do nothing here
    }

    public void setMirror(boolean enabled) {
        // do nothing here
    }

    @Deprecated
    public void reset() {
        // do nothing here
    }

    public void setDebug(boolean enabled) {
        // do nothing here
    }

    public void setAutoReconnect(boolean enabled) {
        // do nothing here
    }

    public void setHardwareEncode(boolean enabled) {
        // do nothing here
    }

    public void attachView(View attachedView) {
        // do nothing here
    }

    public String getUrl() {
        // A non-null override always wins, even if empty; the result is null when neither value is
        // set.
        return overrideUrl != null ? overrideUrl : streamId;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public String getStreamId() {
        return this.streamId;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }
}
