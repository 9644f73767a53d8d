package com.example.ad_banner

import com.example.welcome_banner.R

/**
 * Module-wide defaults: an unbounded limit and the fallback placeholder drawable, changeable only
 * from inside this object.
 */
internal object AdBannerDefaults {
    var maxLimit = Int.MAX_VALUE
        private set
    var placeholderResId = R.drawable.ad_banner_placeholder
        private set
}
