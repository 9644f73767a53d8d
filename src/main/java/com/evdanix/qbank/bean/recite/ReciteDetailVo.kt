package com.evdanix.qbank.bean.recite

import java.io.Serializable

/** One entry to recite: its text, the exam point it belongs to and whether it is collected (1) or not (0). */
class ReciteDetailVo : Serializable {
    var entryId: Long = 0
    var examPointId: Long = 0
    var entryName: String? = null
    var entryContent: String? = null
    var whetherCollect: Int = 0
}
