package com.evdanix.tool_core.helper;

import android.os.Bundle;

/**
 * Goes back to a tab of the main screen after a page's flow is done.
 */
public class Navigator {

    /** The main screen's first tab. */
    public static void navigateToFirst() {
        navigateToTab(0);
    }

    /** The main screen's second tab. */
    public static void navigateToSecond() {
        navigateToTab(1);
    }

    private static void navigateToTab(int tab) {
        Bundle bundle = new Bundle();
        bundle.putInt("tab", tab);
        IntentFactory.jumpToPage(61593, bundle);
    }
}
