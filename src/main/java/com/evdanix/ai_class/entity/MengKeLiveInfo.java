package com.evdanix.ai_class.entity;

/** The Aliyun video of a course: its video id and play auth. */
public class MengKeLiveInfo {
    private String vid;
    private String playauth;

    public String getVid() {
        return vid;
    }

    public String getPlayauth() {
        return playauth;
    }
}
