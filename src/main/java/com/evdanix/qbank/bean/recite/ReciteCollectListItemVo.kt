package com.evdanix.qbank.bean.recite

import java.io.Serializable

/** An exam point (third level) of the collected or remembered list. */
class ReciteCollectListItemVo : Serializable {
    var threePointId: Int = 0
    var threePointName: String? = null
}
