/*
 * A Handler always bound to the main looper, so its messages run on the main thread whichever
 * thread creates it.
 */
package com.evdanix.video.api;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler：页面销毁后由页面清空消息
 */
public class SafeHandler extends Handler {

    public SafeHandler() {
        super(Looper.getMainLooper());
    }
}
