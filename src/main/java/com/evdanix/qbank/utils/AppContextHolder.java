package com.evdanix.qbank.utils;

import android.content.Context;

import com.evdanix.tool_core.helper.ApplicationsHelper;

/**
 * The application context for the module's static helpers.
 */
public class AppContextHolder {

    public static Context getContext() {
        return ApplicationsHelper.INSTANCE.getContext();
    }
}
