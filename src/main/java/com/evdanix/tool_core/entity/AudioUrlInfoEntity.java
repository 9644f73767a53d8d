package com.evdanix.tool_core.entity;

/**
 * Where an audio file is downloaded from.
 */
public class AudioUrlInfoEntity {
    private String audioUrl;

    public String getAudioUrl() {
        return audioUrl;
    }
}
