package com.evdanix.privacyguide.setup

import androidx.fragment.app.FragmentActivity
import com.evdanix.privacyguide.initializer.Initializer

/**
 * Starts the app's consent-bound work once privacy is accepted, and walks the user through the
 * guide until then.
 */
interface PrivacyInitializer : Initializer {
    fun isPrivacyAccepted(): Boolean

    fun show(activity: FragmentActivity)
}
