package com.evdanix.privacyguide.step

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.evdanix.privacyguide.policy.PrivacyPolicyProvider

/**
 * One step of the privacy guide: a dialog that cannot be dismissed, with an agree and a refuse
 * button.
 */
abstract class GuideStep(private val titleId: Int, private val messageId: Int, private val refuseId: Int) {

    fun show(activity: FragmentActivity, policy: PrivacyPolicyProvider, onAgree: () -> Unit, onRefuse: () -> Unit) {
        val message = if (messageId == 0) policy.getPolicy(activity) else activity.getString(messageId)
        AlertDialog.Builder(activity)
            .setTitle(titleId)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(com.evdanix.privacyguide.R.string.privacy_guide_agree) { _, _ -> onAgree() }
            .setNegativeButton(refuseId) { _, _ -> onRefuse() }
            .show()
    }
}
