package com.evdanix.module_frame.integral;

/**
 * Listens to the daily sign-in of the points module; StateInfo tells a failed request (error) from
 * a server refusal (excepion).
 */
public interface IntegralSignStateListener {
    enum StateInfo {
        error, excepion
    }
}
