package com.evdanix.tool_core.helper

import android.app.Application
import android.content.Context

/**
 * The process's Application, for code that holds no Context of its own. It is read from the
 * current ActivityThread (see ActivityThreadHelper) on each use, so it works from first use
 * without anyone setting it, and always gives the Application that is running now.
 */
object ApplicationsHelper {

    @JvmStatic
    val application: Application
        get() {
            val activityThread = ActivityThreadHelper.getActivityThread()
            return activityThread.javaClass.getMethod("getApplication").invoke(activityThread) as Application
        }

    @JvmStatic
    fun context(): Context = application

    @JvmStatic
    fun getContext(): Context = application

    @JvmStatic
    fun getApplicationContext(): Context = application.applicationContext
}
