/*
 * Keeps the Application passed to init in one process-wide instance, created lazily under a lock.
 * context() hands out its application context and throws NullPointerException if init has not run
 * yet.
 */
package com.evdanix.unique_id

import android.app.Application
import android.content.Context

/**
 * unique_id 模块自己持有的 Application，由 DuiaUniqueID.init 设置
 */
class ApplicationsHelper private constructor() {
    private var application: Application? = null

    fun init(application: Application) {
        this.application = application
    }

    companion object {
        private val helper: ApplicationsHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ApplicationsHelper() }

        fun getInstance(): ApplicationsHelper = helper

        fun context(): Context = helper.application!!.applicationContext
    }
}
