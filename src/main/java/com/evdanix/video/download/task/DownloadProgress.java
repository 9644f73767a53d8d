/*
 * Progress event with current and total counts, and getters only.
 */
package com.evdanix.video.download.task;

public class DownloadProgress {
    long current;

    public long getCurrent() {
        return current;
    }

    long total;

    public long getTotal() {
        return total;
    }
}
