package com.bokecc.sskt.base.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Settings for the local capture stream. The constructor is package-private, so callers outside
 * the package go through LocalStreamConfigBuilder.
 */
public class LocalStreamConfig {
    public static final int CAMERA_BACK = 1;
    public static final int CAMERA_FRONT = 0;
    public final int audioBitrate;
    public final int cameraType;
    public final boolean hasAudio;
    public final boolean hasVideo;
    public final int fps;
    public final int resolution;
    public final int videoBitrate;
    public static final int Resolution_720P = 0;
    public static final int Resolution_480P = 1;
    public static final int Resolution_240P = 2;

    /**
     * These markers have SOURCE retention and list no values, so the builder's own checks are what
     * enforce the allowed range.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CameraType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Resolution {
    }

    /**
     * Defaults: front camera, audio and video on, 15 fps, 480P, audio bitrate 50, video bitrate
     * 200.
     */
    public static final class LocalStreamConfigBuilder {
        private int audioBitrate = 50;
        private int cameraType = 0;
        private int fps = 15;
        private boolean hasAudio = true;
        private boolean hasVideo = true;
        private int resolution = 1;
        private int videoBitrate = 200;

        public LocalStreamConfig build() {
            // 音频和视频至少要开启一个
            if (!hasAudio && !hasVideo) {
                throw new IllegalArgumentException("video and audio for stream parameters are set to false, actually, it needs set at least one parameter as true!");
            }
            return new LocalStreamConfig(cameraType, hasAudio, hasVideo, fps, audioBitrate, videoBitrate, resolution);
        }

        public LocalStreamConfigBuilder cameraType(@CameraType int cameraType) {
            // Accepts only CAMERA_FRONT (0) or CAMERA_BACK (1). Any other value throws.
            if (cameraType == 0 || cameraType == 1) {
                this.cameraType = cameraType;
                return this;
            }
            throw new IllegalArgumentException("cameraType is illegal");
        }

        public LocalStreamConfigBuilder hasAudio(boolean hasAudio) {
            this.hasAudio = hasAudio;
            return this;
        }

        public LocalStreamConfigBuilder hasVideo(boolean hasVideo) {
            this.hasVideo = hasVideo;
            return this;
        }

        public LocalStreamConfigBuilder fps(int fps) {
            // fps is clamped rather than rejected. For example, 10 becomes 15 and 60 becomes 30.
            if (fps < 15) {
                fps = 15;
            }
            this.fps = fps > 30 ? 30 : fps;
            return this;
        }

        public LocalStreamConfigBuilder audioBitrate(int audioBitrate) {
            // Zero is accepted; only negative values throw.
            if (audioBitrate < 0) {
                throw new IllegalArgumentException("bitrate is illegal");
            }
            this.audioBitrate = audioBitrate;
            return this;
        }

        public LocalStreamConfigBuilder videoBitrate(int videoBitrate) {
            if (videoBitrate < 0) {
                throw new IllegalArgumentException("bitrate is illegal");
            }
            this.videoBitrate = videoBitrate;
            return this;
        }

        public LocalStreamConfigBuilder resolution(@Resolution int resolution) {
            // Accepts only Resolution_720P, Resolution_480P or Resolution_240P (0, 1, 2).
            if (resolution != 2 && resolution != 1 && resolution != 0) {
                throw new IllegalArgumentException("resolution is illegal");
            }
            this.resolution = resolution;
            return this;
        }
    }

    LocalStreamConfig(@CameraType int cameraType, boolean hasAudio, boolean hasVideo, int fps, int audioBitrate, int videoBitrate, @Resolution int resolution) {
        this.cameraType = cameraType;
        this.hasAudio = hasAudio;
        this.hasVideo = hasVideo;
        this.fps = fps;
        this.audioBitrate = audioBitrate;
        this.videoBitrate = videoBitrate;
        this.resolution = resolution;
    }
}
