// Stand-in for the CC (bokecc) classroom SDK's LogUtil (not in the tree): android.util.Log.
package com.bokecc.sskt.base.util;

import android.util.Log;

public class LogUtil {
    public static void i(String tag, String msg) { Log.i(tag, msg); }

    public static void w(String tag, String msg) { Log.w(tag, msg); }
}
