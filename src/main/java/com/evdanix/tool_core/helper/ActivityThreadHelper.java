/*
 * Obtains the framework's ActivityThread object by calling
 * android.app.ActivityThread#currentActivityThread through reflection, and caches it in a static
 * field. getActivityThread first tries the call on the calling thread. If that yields null and the
 * caller is a worker thread, it posts the call to the main looper and blocks on the class monitor
 * until the posted task sets a flag and notifies. A null result is never cached, so the next call
 * retries the lookup.
 */
package com.evdanix.tool_core.helper;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;

public class ActivityThreadHelper {

    /**
     * Cached ActivityThread; null means no lookup has succeeded yet.
     */
    private static Object activityThread;

    @NonNull
    public static Object getActivityThread() {
        if (activityThread == null) {
            synchronized (ActivityThreadHelper.class) {
                if (activityThread == null) {
                    activityThread = loadActivityThread();
                    // A non-null result from the calling thread returns at once and skips the
                    // main-thread hop.
                    if(activityThread!=null){
                        return activityThread;
                    }
                    Looper mainLooper = Looper.getMainLooper();
                    // On the main thread a second direct call is made, because posting to its own
                    // looper and then waiting would block the very thread that must run the task.
                    if (mainLooper == Looper.myLooper()) {
                        activityThread = loadActivityThread();
                    } else {
                        // Load on the UI thread and wait for it to signal completion
                        Handler handler = new Handler(mainLooper);
                        synchronized (ActivityThreadHelper.class) {
                            final boolean[] done = new boolean[1];
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    activityThread = loadActivityThread();
                                    synchronized (ActivityThreadHelper.class) {
                                        done[0] = true;
                                        ActivityThreadHelper.class.notifyAll();
                                    }
                                }
                            });
                            boolean interrupted = false;
                            // Looping on the flag guards against spurious wakeups. wait() releases
                            // the class monitor held here and by the outer block, which lets the
                            // posted task enter its synchronized block.
                            while (!done[0]) {
                                try {
                                    ActivityThreadHelper.class.wait();
                                } catch (InterruptedException e) {
                                    // An interrupt is remembered and restored once the UI thread has signalled.
                                    interrupted = true;
                                    Log.w("ApplicationsHelper", "Waiting notification from UI thread error.", e);
                                }
                            }
                            if (interrupted) {
                                Thread.currentThread().interrupt();
                            }
                        }
                    }
                }
            }
        }
        return activityThread;
    }

    /**
     * Returns null rather than throwing when the class or method is missing or the invocation
     * fails; the failure is only logged.
     */
    private static Object loadActivityThread() {
        Object tmp = null;
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method method = activityThreadClass.getMethod("currentActivityThread");
            method.setAccessible(true);
            tmp = method.invoke(null);
        } catch (Exception itx) {
            Log.w("ApplicationsHelper", "Failed to get ActivityThread from ActivityThread#currentActivityThread. In some case, this method return null in worker thread.", itx);
        }
        return tmp;
    }

}
