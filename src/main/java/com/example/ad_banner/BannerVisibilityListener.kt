/*
 * Callback with separate hooks for a banner being shown and hidden.
 */
package com.example.ad_banner

interface BannerVisibilityListener {
    fun onBannerShown()

    fun onBannerHidden()
}
