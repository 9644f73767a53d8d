package com.evdanix.module_frame.integral;

/**
 * Told when a points redemption succeeded, so the caller can refresh what it bought (e.g. VIP).
 */
public interface IntegralDialogCallback {
    void onSuccessUpdateData();
}
