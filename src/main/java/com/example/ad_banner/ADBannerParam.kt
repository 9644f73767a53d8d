/*
 * Serializable settings for one ad banner; only position is required, and the other fields default
 * to -1 or shared defaults.
 */
package com.example.ad_banner

import com.example.welcome_banner.R

import java.io.Serializable

/**
 * Only the two indicator drawables and limits can be changed after construction.
 */
data class ADBannerParam(
    val id: Long = -1, val position: Int, val order: Int = -1,
    val width: Int = -1, val height: Int = -1,
    val placeholderResId: Int = AdBannerDefaults.placeholderResId,
    var indicatorDrawableSelected: Int = R.drawable.ad_banner_indicator_selected,
    var indicatorDrawableUnselected: Int = R.drawable.ad_banner_indicator_unselected,
    var limits: Int = AdBannerDefaults.maxLimit,
    val padding: Int = -1, val radius: Int = -1
) : Serializable {
}
