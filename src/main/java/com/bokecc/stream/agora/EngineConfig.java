/*
 * Mutable engine settings: stream URL, bitrate, frame rate and dimensions; only this package
 * constructs it.
 */
package com.bokecc.stream.agora;

import io.agora.rtc.video.VideoEncoderConfiguration;

public class EngineConfig {
    public String streamUrl;
    public int bitrate;
    public int frameRate;
    public VideoEncoderConfiguration.VideoDimensions dimensions;

    EngineConfig() {
    }

    public void clearStreamUrl() {
        this.streamUrl = null;
    }
}
