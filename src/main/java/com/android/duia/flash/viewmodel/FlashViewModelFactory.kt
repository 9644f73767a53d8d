/*
 * Builds a FlashViewModel bound to the given skuId, whatever modelClass is asked for, and casts it
 * to T.
 */
package com.android.duia.flash.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class FlashViewModelFactory(private val skuId: Int): ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return FlashViewModel(skuId) as T
    }

}
