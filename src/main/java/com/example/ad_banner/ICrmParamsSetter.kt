package com.example.ad_banner

import com.example.ad_banner.item.ADBannerItem

/**
 * A host that records which ad was tapped before the tap is handled.
 */
interface ICrmParamsSetter {
    fun setCrmParams(item: ADBannerItem)
}
