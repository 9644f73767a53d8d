/*
 * Supplies the default policy provider and the default guide steps; each call creates fresh
 * instances.
 */
package com.evdanix.privacyguide

import com.evdanix.privacyguide.policy.PrivacyPolicyImpl
import com.evdanix.privacyguide.policy.PrivacyPolicyProvider
import com.evdanix.privacyguide.step.FirstGuideStep
import com.evdanix.privacyguide.step.GuideStep
import com.evdanix.privacyguide.step.SecondGuideStep
import com.evdanix.privacyguide.step.ThirdGuideStep

/**
 * Default definitions for [PrivacyGuide]
 */
object PrivacyGuideDefaults {

    /**
     * Creates the default [PrivacyPolicyProvider]
     */
    fun createPolicyFactory(): PrivacyPolicyProvider {
        return PrivacyPolicyImpl()
    }

    /**
     * Default steps of the privacy guide
     */
    fun getSteps(): List<GuideStep> {
        // The list order fixes the step order: FirstGuideStep, then SecondGuideStep, then
        // ThirdGuideStep.
        return listOf(
            FirstGuideStep(),
            SecondGuideStep(),
            ThirdGuideStep()
        )
    }
}
