/*
 * Writes lines through the xlog Log, with log at debug level and logResult at info level; the log
 * without a tag uses "LogUtils".
 */
package com.evdanix.tool_core.utils;

import com.tencent.mars.xlog.Log;

/**
 * Debug logging.
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * A request's result.
     */
    public static void logResult(String tag, String msg) {
        Log.i(tag, msg);
    }
}
