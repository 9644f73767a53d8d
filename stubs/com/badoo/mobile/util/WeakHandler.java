// Badoo's WeakHandler (com.badoo.mobile:android-weak-handler, not served by the registry reached
// here) under the name its callers use: the library's class is in the tree under its shrunk name
// (com.badoo.mobile.util.a), which does the work: a runnable posted here runs on the Looper of the
// creating thread, held only weakly by the message.
package com.badoo.mobile.util;

public class WeakHandler extends a {

    public final boolean post(Runnable r) {
        return a(r);
    }
}
