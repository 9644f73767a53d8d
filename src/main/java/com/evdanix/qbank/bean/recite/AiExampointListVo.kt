package com.evdanix.qbank.bean.recite

import java.io.Serializable

/** The recite overview: collected and remembered counts, and the AI exam points with their entries. */
class AiExampointListVo : Serializable {
    var reciteCollectNum: Int = 0
    var reciteRemberNum: Int = 0
    var reciteEntryList: ArrayList<ReciteEntryListVo>? = null
}
