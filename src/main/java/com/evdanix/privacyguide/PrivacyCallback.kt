package com.evdanix.privacyguide

/**
 * Implemented by an activity to be notified when the privacy guide is passed
 */
interface PrivacyCallback {
    /**
     * Called by PrivacyGuide.show when privacy is already accepted or no initializer is set.
     */
    fun onPrivacyPassed()
}
