// Stand-in for the CC (bokecc) common SDK's DebugLog helpers (not in the tree): the device and
// version facts a crash report carries, and the folder logs go to.
package com.bokecc.common.utils;

import android.content.Context;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DebugLog {
    public static String getFormattedTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static String getDeviceModel() { return Build.MODEL; }

    public static String getSystemVersion() { return Build.VERSION.RELEASE; }

    public static String getAppVersion() { return ""; }

    public static String getSdkVersion() { return "stand-in"; }

    public static String getStorageDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }
}
