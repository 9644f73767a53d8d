package com.evdanix.module_frame.integral;

/**
 * Listens to the daily sign-in of the points module: the user's sign-in state (1 signed in today),
 * or why it could not be had; StateInfo tells a failed request (error) from a server refusal
 * (excepion).
 */
public interface IntegralSignStateListener {
    enum StateInfo {
        error, excepion
    }

    void signState(int userSignStatus);

    void signErroOrException(StateInfo error, String s);
}
