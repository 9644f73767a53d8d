/*
 * Gets the framework ActivityThread through reflection and caches it in a static field using
 * double-checked locking. If the calling thread's lookup returns null, the lookup is repeated on
 * the main thread. A worker thread posts it to the main looper and waits on the class monitor
 * until it has run.
 */
package com.evdanix.openlive.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;

public class ActivityThreadHelper {

  private static Object activityThread;

  /**
   * The result can still be null if every reflective lookup yields null.
   */
  @NonNull public static Object getActivityThread() {
    if (activityThread == null) {
      synchronized (ActivityThreadHelper.class) {
        if (activityThread == null) {
          activityThread = fetchActivityThread();

          // The first attempt runs on the calling thread; the warning text in fetchActivityThread
          // says it can return null on worker threads.
          if (activityThread != null) {
            return activityThread;
          }

          // On main thread
          if (Looper.getMainLooper() == Looper.myLooper()) {
            // On the main thread the lookup is simply repeated, because posting to the main looper
            // and then waiting here would block the very thread that must run the post.
            activityThread = fetchActivityThread();
          } else {
            Handler mainThreadHandler = new Handler(Looper.getMainLooper());
            // Re-entering the same monitor is allowed; wait releases it so the posted runnable can
            // enter its own synchronized block and notify.
            synchronized (ActivityThreadHelper.class) {
              // A one-element array serves as a final holder that the anonymous runnable can set.
              final boolean[] done = new boolean[1];
              mainThreadHandler.post(new Runnable() {
                @Override public void run() {
                  activityThread = fetchActivityThread();
                  synchronized (ActivityThreadHelper.class) {
                    done[0] = true;
                    ActivityThreadHelper.class.notifyAll();
                  }
                }
              });
              boolean interrupted = false;
              // The flag is checked in a loop under the lock, so spurious wakeups or an early
              // notify cannot end the wait before the lookup ran.
              while (!done[0]) {
                try {
                  ActivityThreadHelper.class.wait();
                } catch (InterruptedException e) {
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

  private static Object fetchActivityThread() {
    Object o = null;
    try {
      // currentActivityThread is static, so it is invoked with a null receiver; any reflective
      // failure is logged and leaves the result null.
      Method method = Class.forName("android.app.ActivityThread").getMethod("currentActivityThread");
      method.setAccessible(true);
      o = method.invoke(null);
    } catch (Exception e) {
      Log.w("ApplicationsHelper", "Failed to get ActivityThread from ActivityThread#currentActivityThread. In some case, this method return null in worker thread.", e);
    }
    return o;
  }
}
