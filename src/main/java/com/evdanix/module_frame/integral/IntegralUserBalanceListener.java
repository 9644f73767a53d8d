package com.evdanix.module_frame.integral;

/**
 * Listens to the user's wallet balance from the points module, or why it could not be had.
 */
public interface IntegralUserBalanceListener {
    void getUserBalance(String money);

    void balanceErroOrException(IntegralSignStateListener.StateInfo error, String s);
}
