/*
 * Process-wide entry point for building ad banner fragments. Every construction path funnels into
 * the createFragment overload that takes an ADBannerParam. That overload first hands the param to
 * each registered ParamListener and then delegates to ADBannerFragment.createFragment. The shared
 * instance also holds the fallback click listener that a fragment tries last when an ad is tapped.
 */
package com.example.ad_banner

import androidx.fragment.app.Fragment

/**
 * 请永远记住Banner是唯一的！
 * */
class ADBannerAPI private constructor(){
    /**
     * Global fallback consulted after the parent fragment and the host context have declined a
     * click.
     */
    var adClickListener : IOnADClickListener? = null

    private val listeners : MutableList<ParamListener> = ArrayList()
    internal fun notifyListeners(adBannerParam: ADBannerParam) {
        listeners.iterator().forEach { it.onParamChanged(adBannerParam) }
    }

    companion object {
        /**
         * Built on first access; SYNCHRONIZED makes concurrent first reads share one instance.
         */
        val Instance : ADBannerAPI by lazy (LazyThreadSafetyMode.SYNCHRONIZED) {ADBannerAPI()}

        @Deprecated(message = "迁移至getADBannerFragment2", replaceWith = ReplaceWith("getADBannerFragment2"))
        fun createFragment(
            position: Int,
            padding: Int,
            radius: Int,
            w: Int,
            h: Int
        ): ADBannerFragment = createFragment(
            ADBannerParam(
                -1L,
                position = position,
                padding = padding,
                radius = radius,
                width = w,
                height = h
            )
        ) as ADBannerFragment
        /**
         * The banner of a host page: ads of the position, only the one of the order when order > 0,
         * shown at width:height with the host's placeholder.
         */
        fun createBannerFragment(position: Int, order: Int, w: Int, h: Int, placeholderResId: Int): Fragment =
            createFragment(ADBannerParam(position = position, order = order, width = w, height = h, placeholderResId = placeholderResId))

        /**
         * Listeners are told before the fragment exists, so they see only the param, never the
         * fragment.
         */
        fun createFragment(param: ADBannerParam) : Fragment {
            Instance.notifyListeners(param)
            return ADBannerFragment.createFragment(param)
        }
    }
}
