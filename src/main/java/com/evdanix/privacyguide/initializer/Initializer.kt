package com.evdanix.privacyguide.initializer

import android.app.Application

/**
 * This interface represents an initializer of the [Application]
 */
interface Initializer {

    /**
     * ReflectiveInitializer ignores any call after the first.
     */
    fun init(application: Application)
}
