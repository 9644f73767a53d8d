package com.evdanix.qbank.utils;

import android.app.Application;

import com.evdanix.tool_core.helper.ApplicationsHelper;

/**
 * The running Application, for the module's exported API.
 */
public class ApplicationHelper {

    public static Application getApplication() {
        return (Application) ApplicationsHelper.INSTANCE.getContext();
    }
}
