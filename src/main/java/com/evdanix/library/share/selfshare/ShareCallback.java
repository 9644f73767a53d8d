package com.evdanix.library.share.selfshare;

/**
 * Takes over the share: called with the index of the platform chosen in the panel.
 */
public interface ShareCallback {
    void callBack(int platform);
}
