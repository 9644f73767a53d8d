package com.evdanix.payment.pay.webview.base;

import android.app.Activity;

/**
 * The object that the payment pages reach as supportJs, bound to the page's activity.
 */
public class JsBridge {
    private final Activity activity;

    public JsBridge(Activity activity) {
        this.activity = activity;
    }
}
