// Stand-in for Badoo's WeakHandler (com.badoo.mobile:android-weak-handler, not served by the
// registry reached here) under the name its callers use: the library's own class in the tree
// (com/badoo/mobile/util/a.java, shrunk name) does the work; a posted runnable runs on the Looper
// of the creating thread, held only weakly by its message.
package com.badoo.mobile.util;

public class WeakHandler extends a {

    public final boolean post(Runnable r) {
        return a(r);
    }
}
