/*
 * Writes a message at INFO level through OkHttp's platform logger.
 */
package com.evdanix.qbank.network;

import okhttp3.internal.platform.Platform;

public final class LogUtils {

    public static void log2(String msg) {
        Platform.get().log(Platform.INFO, msg, null);
    }
}
