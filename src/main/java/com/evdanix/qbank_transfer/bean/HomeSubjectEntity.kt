package com.evdanix.qbank_transfer.bean

/**
 * 科目
 */
class HomeSubjectEntity {
    var id: Long = 0
    var subName: String? = null
}
