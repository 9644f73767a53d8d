// Stand-in for the Tencent Mars xlog SDK (not served by any registry): its Log facade, writing to
// android.util.Log instead of the native log files.
package com.tencent.mars.xlog;

public class Log {
    public static void d(String tag, String msg) { android.util.Log.d(tag, String.valueOf(msg)); }

    public static void i(String tag, String msg) { android.util.Log.i(tag, String.valueOf(msg)); }

    public static void w(String tag, String msg) { android.util.Log.w(tag, String.valueOf(msg)); }

    public static void e(String tag, String msg) { android.util.Log.e(tag, String.valueOf(msg)); }

    public static String getStackTraceString(Throwable tr) { return android.util.Log.getStackTraceString(tr); }

    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... args) {
        android.util.Log.e(tag, (args.length == 0 ? format : String.format(format, args)), tr);
    }
}
