/*
 * Builds a CourseListViewModel from the stored skuId and courseType for any requested class; the
 * unchecked cast holds only when CourseListViewModel is requested.
 */
package com.android.duia.courses.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CourseListViewModelFactory(private val skuId: Int, private val courseType: Int) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CourseListViewModel(skuId, courseType) as T
    }
}
