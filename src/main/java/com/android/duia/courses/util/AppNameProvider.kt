/*
 * Reads the app's display label from the label resource in its own package info. It returns null
 * for a null context, and also when any lookup throws, such as when the label resource id cannot
 * be resolved.
 */
package com.android.duia.courses.util

import android.content.Context

/**
 * @ClassName AppNameProvider
 */
class AppNameProvider {
    companion object {
        fun getAppLabel(context: Context?): String? {
            return if (context == null) {
                null
            } else try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                val labelRes = packageInfo.applicationInfo.labelRes
                context.resources.getString(labelRes)
            } catch (e: Exception) {
                null
            }
        }
    }
}
