package com.evdanix.guide.popwindow

/**
 * The place chosen in the location pop window.
 */
interface PopWindowTextListener {
    fun onProvinceSelected(province: String)
    fun onCitySelected(city: String)
    fun onZoneSelected(zone: String)
}
