/*
 * Declares the single callback through which a prompt message string is shown.
 */
package com.evdanix.integral.contract;

public interface MessageCallback {

    /**
     * 提示信息
     */
    void showMessage(String message);
}
