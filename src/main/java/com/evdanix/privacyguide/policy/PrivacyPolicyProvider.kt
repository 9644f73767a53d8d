package com.evdanix.privacyguide.policy

import android.content.Context

/**
 * The texts of the user agreement and the privacy policy that the guide's steps show.
 */
interface PrivacyPolicyProvider {
    fun getPolicy(context: Context): CharSequence
}
