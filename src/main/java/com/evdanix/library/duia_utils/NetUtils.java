/*
 * Network availability, delegated to APPUtils.isNetConnected with the same result.
 */
package com.evdanix.library.duia_utils;

import android.content.Context;

/**
 * Network checks.
 */
public class NetUtils {

    public static boolean isNetworkAvailable(Context context) {
        return APPUtils.isNetConnected(context);
    }
}
