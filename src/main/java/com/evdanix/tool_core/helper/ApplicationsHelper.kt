package com.evdanix.tool_core.helper

import android.app.Application
import android.content.Context

/**
 * The process's Application, for code that holds no Context of its own. The Application hands
 * itself over through init; until it has, it is read from the current ActivityThread (see
 * ActivityThreadHelper), so it works from first use.
 */
object ApplicationsHelper {
    private var app: Application? = null

    /**
     * Called by the Application when it is created.
     */
    @JvmStatic
    fun init(application: Application) {
        app = application
    }

    @JvmStatic
    val application: Application
        get() {
            app?.let { return it }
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
