/*
 * Resolves the Application once, in the static initialiser, by calling getApplication on the
 * ActivityThread from ActivityThreadHelper. A failure throws IllegalStateException, so class
 * initialisation fails and this class cannot be used afterwards.
 */
package com.evdanix.openlive.util;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;

public class ApplicationHolder {

  @SuppressLint("StaticFieldLeak") private static final Application application;

  static {
    try {
      Object activityThread = ActivityThreadHelper.getActivityThread();
      application = (Application) activityThread.getClass()
          .getMethod("getApplication")
          .invoke(activityThread);
    } catch (Throwable t) {
      // Throwing from a static initialiser surfaces as ExceptionInInitializerError on first use
      // and NoClassDefFoundError on later uses.
      throw new IllegalStateException("Can not access Application context by magic code, boom!", t);
    }
  }

  @NonNull public static Application getApplication() {
    return application;
  }
}
