/*
 * Creates the view-model factories for course items. Each method passes its two integers straight
 * to the factory's constructor: an id and a position for the banner factory, and a SKU id and a
 * type for the list factory.
 */
package com.android.duia.courses.util

import com.android.duia.courses.viewmodel.CourseBannerViewModelFactory
import com.android.duia.courses.viewmodel.CourseListViewModelFactory

/**
 * @ClassName CourseItemFactory
 */
internal object CourseItemFactory {
    fun createLessonItem(id: Int, position: Int): CourseBannerViewModelFactory {
        return CourseBannerViewModelFactory(
            id,
            position
        )
    }

    fun createChapterItem(skuId: Int, type: Int): CourseListViewModelFactory {
        return CourseListViewModelFactory(
            skuId,
            type
        )
    }
}
