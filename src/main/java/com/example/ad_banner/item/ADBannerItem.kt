package com.example.ad_banner.item

import com.example.ad_banner.ADBanner

/**
 * The tapped ad handed to click listeners.
 */
class ADBannerItem(val banner: ADBanner)
