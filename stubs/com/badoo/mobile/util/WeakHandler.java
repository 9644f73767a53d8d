// Stand-in for Badoo's WeakHandler (com.badoo.mobile:android-weak-handler, not served by the
// registry reached here): posts runnables to the Looper of the creating thread.
package com.badoo.mobile.util;

import android.os.Handler;

public class WeakHandler {
    private final Handler handler = new Handler();

    public final boolean post(Runnable r) {
        return handler.post(r);
    }
}
