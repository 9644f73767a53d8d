package com.evdanix.xntongji;

/**
 * The statistics server's answer to a track: its state (0 is success) and message.
 */
public class ResponseBean {
    public int state;
    public String stateInfo;
}
