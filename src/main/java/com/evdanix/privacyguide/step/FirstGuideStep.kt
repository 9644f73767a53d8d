package com.evdanix.privacyguide.step

import com.evdanix.privacyguide.R

/** The policy itself. */
class FirstGuideStep : GuideStep(R.string.privacy_guide_title, 0, R.string.privacy_guide_refuse)
