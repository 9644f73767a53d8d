package com.evdanix.guide.util

import android.content.Context

/**
 * What GuideManager.init was given: the app context, the app's sku and the env name.
 */
object GlobalState {
    @JvmStatic
    lateinit var context: Context

    @JvmStatic
    var sku: Int = 0

    @JvmStatic
    var env: String = ""
}
