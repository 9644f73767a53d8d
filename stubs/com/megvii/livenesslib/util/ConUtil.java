// Stand-in for the Megvii liveness library's helpers: the device id the licence is taken for.
package com.megvii.livenesslib.util;

import android.content.Context;
import android.provider.Settings;

public class ConUtil {
    public static String getUUIDString(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
