package com.example.ad_banner

import java.io.Serializable

/**
 * One ad of appBanner/findBannerList: its id (reported on click), order in its position, image
 * path and jump type.
 */
data class ADBanner(
    var id: Long = 0,
    var order: Int = 0,
    var image: String? = null,
    var type: Int = 0
) : Serializable
