package com.evdanix.payment.pay.webview.base;

import org.greenrobot.eventbus.EventBus;

/**
 * The open payment page: it hears the app's EventBus while it is shown, and holds the pay status
 * ("0" while nothing is paid).
 */
public class PayTracker {
    private static String status;

    public static void register(Object page) {
        EventBus.getDefault().register(page);
    }

    public static void unregister(Object page) {
        EventBus.getDefault().unregister(page);
    }

    public static void setStatus(String payStatus) {
        status = payStatus;
    }
}
