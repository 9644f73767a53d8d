package com.evdanix.module_frame.integral;

/**
 * Whether a points task could be completed.
 */
public interface IntegralCheckTaskListener {
    void onSuccess();

    void onError();
}
