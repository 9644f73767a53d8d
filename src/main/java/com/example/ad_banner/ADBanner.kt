package com.example.ad_banner

import java.io.Serializable

/**
 * One ad of appBanner/findBannerList: its id (reported on click), order in its position, image
 * path, and its jump (type, with the title, content, sku, mini-program id and content param the
 * host's banner handling reads).
 */
data class ADBanner(
    var id: Long = 0,
    var order: Int = 0,
    var image: String? = null,
    var type: Int = 0,
    var title: String? = null,
    var typeContent: String? = null,
    var sku: Int = 0,
    var originalId: String? = null,
    var contentParam: String? = null
) : Serializable
