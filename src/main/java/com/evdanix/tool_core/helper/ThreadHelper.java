/*
 * Hands an int flag to a callback on the main thread, whatever thread calls, by posting through
 * one handler bound to the main looper.
 */
package com.evdanix.tool_core.helper;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a callback on the main thread, handing it a flag.
 */
public class ThreadHelper {

    public interface MainThreadCallBack {
        void mianThreadCallBack(int flag);
    }

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void postOnMainThread(final int flag, final MainThreadCallBack callBack) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the post runs, so a null callback is posted but does nothing.
                if (callBack != null) {
                    callBack.mianThreadCallBack(flag);
                }
            }
        });
    }
}
