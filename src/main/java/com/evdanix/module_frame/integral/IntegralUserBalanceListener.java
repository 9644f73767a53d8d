package com.evdanix.module_frame.integral;

/**
 * Listens to the user's balance from the points module.
 */
public interface IntegralUserBalanceListener {
}
