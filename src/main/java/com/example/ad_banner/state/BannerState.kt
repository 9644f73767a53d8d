package com.example.ad_banner.state

import com.example.ad_banner.ADBanner

class BannerState(val adBanner: ADBanner) {

    companion object {

    }

    /**
     * text and tag start empty, never null, until set.
     */
    var text: String = ""

    var tag: String = ""

    init {
        // the banner type is read here but not kept
        adBanner.type
    }
}
