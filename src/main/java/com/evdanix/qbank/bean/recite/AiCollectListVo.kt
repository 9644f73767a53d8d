package com.evdanix.qbank.bean.recite

import java.io.Serializable

/** The exam points that have collected (or remembered) entries. */
class AiCollectListVo : Serializable {
    var reciteCollectList: ArrayList<ReciteCollectListItemVo>? = null
}
