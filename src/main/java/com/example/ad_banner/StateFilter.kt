/*
 * Predicate that decides whether a given BannerState matches, answering true or false.
 */
package com.example.ad_banner

import com.example.ad_banner.state.BannerState

interface StateFilter {

    fun matchesState(state: BannerState): Boolean
}
