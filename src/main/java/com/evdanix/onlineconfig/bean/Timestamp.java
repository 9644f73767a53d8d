package com.evdanix.onlineconfig.bean;

/**
 * Server time from duiaApp/getTimestamp.
 */
public class Timestamp {
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }
}
