/*
 * Builds a CourseBannerViewModel from the stored skuId and position for any requested class; the
 * unchecked cast holds only when CourseBannerViewModel is requested.
 */
package com.android.duia.courses.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class CourseBannerViewModelFactory(private val skuId: Int, private val position: Int): ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CourseBannerViewModel(skuId, position) as T
    }

}
