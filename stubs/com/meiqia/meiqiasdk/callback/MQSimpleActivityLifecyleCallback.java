// Stand-in for the Meiqia customer-chat SDK (com.meiqia:meiqiasdk, not served by any registry):
// only what the app calls. The SDK's own spelling "Lifecyle" is kept.
package com.meiqia.meiqiasdk.callback;

import android.app.Activity;
import android.os.Bundle;

public class MQSimpleActivityLifecyleCallback implements MQActivityLifecycleCallback {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
