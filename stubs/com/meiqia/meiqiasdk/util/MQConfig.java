// Stand-in for the Meiqia customer-chat SDK (com.meiqia:meiqiasdk, not served by any registry):
// only what the app calls.
package com.meiqia.meiqiasdk.util;

import com.meiqia.meiqiasdk.callback.MQActivityLifecycleCallback;

public class MQConfig {
    private static MQActivityLifecycleCallback activityLifecycleCallback;

    public static void setActivityLifecycleCallback(MQActivityLifecycleCallback callback) {
        activityLifecycleCallback = callback;
    }

    public static MQActivityLifecycleCallback getActivityLifecycleCallback() {
        return activityLifecycleCallback;
    }
}
