package com.example.duia_customerService.utils.display

import android.content.Context

/**
 * Height of the status bar in pixels, from the system's status_bar_height dimension.
 */
object DisplayUtils {
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
