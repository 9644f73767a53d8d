/*
 * Process-wide entry point for the privacy guide. init stores a PrivacyInitializer and initializes
 * it with the Application. show either displays the guide or, when privacy is already accepted,
 * tells the activity through PrivacyCallback.
 */
package com.evdanix.privacyguide

import android.app.Application
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.evdanix.privacyguide.setup.PrivacyInitializer
import com.evdanix.privacyguide.setup.PrivacyInitializerBuilder

class PrivacyGuide private constructor() {

    @JvmField
    var initializer: PrivacyInitializer? = null

    fun init(application: Application, initializer: PrivacyInitializer) {
        this.initializer = initializer
        this.initializer?.init(application)
    }

    fun init(application: Application) {
        init(application, PrivacyInitializerBuilder().build())
    }

    fun show(activity: FragmentActivity) {
        // Only an explicit false shows the guide. If init was never called, initializer is null
        // and the activity gets onPrivacyPassed instead. Activities that do not implement
        // PrivacyCallback receive no call.
        if (initializer?.isPrivacyAccepted() == false) {
            initializer?.show(activity)
        } else {
            (activity as? PrivacyCallback)?.onPrivacyPassed()
        }
    }

    companion object {
        private val lazyInstance = lazy { PrivacyGuide() }

        @JvmStatic
        val instance: PrivacyGuide
            get() = lazyInstance.value

        /**
         * Checks whether the intent carries the privacy pass extra
         */
        @JvmStatic
        fun hasPassExtra(intent: Intent?): Boolean {
            // A null intent or a missing extra yields false.
            return intent?.getStringExtra("PrivacyGuide_PASS_KEY") == "PrivacyGuide_PASS_KEY"
        }
    }
}
