/*
 * Display states a presenter switches between while loading and showing OpenLive lists.
 */
package com.evdanix.openlive.view.contract

import com.evdanix.openlive.bean.OpenLive

interface OpenLiveView {

    fun showContent()

    fun showError()

    fun showEmpty()

    fun showLoading()

    fun hideLoading()

    fun showOpenLives(openLives: List<OpenLive>)
}
