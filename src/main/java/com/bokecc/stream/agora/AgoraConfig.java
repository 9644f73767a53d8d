/*
 * Probes once, when the class loads, whether the RTC SDK can be called, and holds shared defaults:
 * one set of beauty options and a dimension table that AgoraLiveManager.setResolution indexes by
 * position.
 */
package com.bokecc.stream.agora;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class AgoraConfig {
    public static boolean sdkLoaded;
    public static final BeautyOptions beautyOptions;

    public static VideoEncoderConfiguration.VideoDimensions[] videoDimensions;

    static {
        // Any Throwable from the version probe is swallowed, and sdkLoaded is set true only
        // when the probe succeeds.
        try {
            RtcEngine.getSdkVersion();
            sdkLoaded = true;
        } catch (Throwable t) {
            sdkLoaded = false;
        }
        beautyOptions = new BeautyOptions(1, 0.7f, 0.5f, 0.1f);
        // Order matters: setResolution maps 720 to index 0, 480 to 1, 240 to 2 and 1080 to 3.
        videoDimensions = new VideoEncoderConfiguration.VideoDimensions[]{
                VideoEncoderConfiguration.VD_1280x720, VideoEncoderConfiguration.VD_640x480,
                VideoEncoderConfiguration.VD_320x240, new VideoEncoderConfiguration.VideoDimensions(1920, 1080)};
    }
}
