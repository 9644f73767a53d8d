// Stand-in for the Meiqia customer-chat SDK (com.meiqia:meiqiasdk, not served by any registry):
// only what the app calls.
package com.meiqia.meiqiasdk.callback;

import android.app.Activity;
import android.os.Bundle;

public interface MQActivityLifecycleCallback {
    void onActivityCreated(Activity activity, Bundle savedInstanceState);

    void onActivityDestroyed(Activity activity);
}
