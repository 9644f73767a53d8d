package com.evdanix.tool_core.entity;

/**
 * The server's clock, in milliseconds.
 */
public class TimestampEntity {
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }
}
