/*
 * Callback that hands its listener one Long in onDelay.
 */
package com.evdanix.tool_core.base;

public interface DelayListener {
    void onDelay(Long aLong);
}
