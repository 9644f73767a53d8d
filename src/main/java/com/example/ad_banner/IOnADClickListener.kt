package com.example.ad_banner

import com.example.ad_banner.item.ADBannerItem

/**
 * Handles a tap on an ad; returns true when it took the tap, so later listeners are not asked.
 */
interface IOnADClickListener {
    fun onAdClick(item: ADBannerItem): Boolean
}
