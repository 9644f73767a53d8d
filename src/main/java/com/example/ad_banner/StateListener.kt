/*
 * Single-method callback that receives a BannerState when a banner's state changes.
 */
package com.example.ad_banner

import com.example.ad_banner.state.BannerState

interface StateListener {
    fun onStateChanged(bannerState: BannerState)
}
