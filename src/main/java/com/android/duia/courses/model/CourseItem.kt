package com.android.duia.courses.model

/**
 * A commodity of commodity/commodityListByCourseType: type 0 is a system class, 1 a special
 * (column) course. special and free are set on the client from the user's classes.
 */
class CourseItem {
    var id: Int = 0
    var type: Int? = 0
    var classTypeId: Int = 0
    var title: String? = null
    var boughtNum: Int = 0
    var price: Float = 0f
    var realPrice: Float = 0f
    var startTime: Long = 0
    var expireTime: Long = 0
    var lessonNo: Int = 0
    var term: Int = 0
    var canStudy: Boolean = false
    var isBought: Boolean = false
    var payMode: Int = 0
    var kind: Int = 0
    var joinStatus: Int = 0
    var teachers: List<Teacher> = ArrayList()
    var special: Boolean = false
    var free: Boolean = false
    @Transient
    var state: CourseState? = null

    class Teacher {
        var name: String? = null
        var avatar: String? = null
    }
}
