package com.evdanix.onlineconfig.bean;

/**
 * Posted when an update prompt is left; isInternal marks the internal (beta) build page.
 */
public class OnlineEvent {
    private boolean isInternal;

    public OnlineEvent(boolean isInternal) {
        this.isInternal = isInternal;
    }

    public boolean isInternal() {
        return isInternal;
    }
}
