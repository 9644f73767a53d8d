package com.evdanix.privacyguide.step

import com.evdanix.privacyguide.R

/** The last chance before the app closes. */
class ThirdGuideStep : GuideStep(R.string.privacy_guide_title, R.string.privacy_guide_exit, R.string.privacy_guide_quit)
