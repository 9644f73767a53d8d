package com.evdanix.tool_core.callback;

/**
 * Outcome of a banner request for one ad position, network failure included.
 */
public interface AdCallBack extends BannerAdCallBack {
    void noNetAdCallBack(long position);
}
