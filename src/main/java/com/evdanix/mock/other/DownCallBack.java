package com.evdanix.mock.other;

/**
 * Told when a mock paper has been queued for offline download.
 */
public interface DownCallBack {
    void onSuccess();
}
