package com.example.ad_banner

/**
 * A host told when its ad banner has ads to show and when it has none; it is the banner's
 * visibility listener under the names hosts implement.
 */
interface BannerCallback : BannerVisibilityListener {
    fun showBanner()

    fun hideBanner()

    override fun onBannerShown() = showBanner()

    override fun onBannerHidden() = hideBanner()
}
