/*
 * Single-method callback that receives the ADBannerParam with a banner's changed settings.
 */
package com.example.ad_banner

interface ParamListener {
    fun onParamChanged(param: ADBannerParam)
}
