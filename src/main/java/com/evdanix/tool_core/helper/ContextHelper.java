/*
 * Returns the Application as a Context, working even before ApplicationsHelper.init.
 */
package com.evdanix.tool_core.helper;

import android.content.Context;

public class ContextHelper {

    public static Context getContext() {
        return ApplicationsHelper.getContext();
    }
}
