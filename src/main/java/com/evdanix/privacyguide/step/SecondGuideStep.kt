package com.evdanix.privacyguide.step

import com.evdanix.privacyguide.R

/** Why the app needs the consent. */
class SecondGuideStep : GuideStep(R.string.privacy_guide_title, R.string.privacy_guide_need, R.string.privacy_guide_refuse_again)
