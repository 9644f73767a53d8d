/*
 * Hands a toast text to ToastUtils.showCenterToast; one static call, no state.
 */
package com.evdanix.tool_core.helper;

public class ToastHelper {

    public static void showToast(String text) {
        ToastUtils.showCenterToast(text);
    }
}
