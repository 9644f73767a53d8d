package com.evdanix.privacyguide.policy

import android.content.Context
import com.evdanix.privacyguide.R

/**
 * The policy text from the app's resources.
 */
class PrivacyPolicyImpl : PrivacyPolicyProvider {
    override fun getPolicy(context: Context): CharSequence = context.getString(R.string.privacy_guide_policy)
}
