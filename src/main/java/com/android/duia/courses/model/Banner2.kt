package com.android.duia.courses.model

/**
 * A course-center banner of appBanner/findBannerList; backImg is its image path.
 */
class Banner2 {
    var id: Long = 0
    var backImg: String? = null
}
