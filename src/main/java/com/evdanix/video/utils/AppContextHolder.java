/*
 * Gives the video module the app Context. get and getContext both return ApplicationsHelper's
 * context, and getApplication casts that context's application context.
 */
package com.evdanix.video.utils;

import android.app.Application;
import android.content.Context;

import com.evdanix.tool_core.helper.ApplicationsHelper;

/**
 * 视频模块取应用的 Context
 */
public class AppContextHolder {

    public static Context get() {
        return ApplicationsHelper.getContext();
    }

    public static Context getContext() {
        return ApplicationsHelper.getContext();
    }

    public static Application getApplication() {
        return (Application) ApplicationsHelper.getContext().getApplicationContext();
    }
}
