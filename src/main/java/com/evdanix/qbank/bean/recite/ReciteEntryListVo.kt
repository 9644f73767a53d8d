package com.evdanix.qbank.bean.recite

import java.io.Serializable

/** One AI exam point of the overview: its entries and how many of them are remembered. */
class ReciteEntryListVo : Serializable {
    var aiPointName: String? = null
    var chidEntryNum: Int = 0
    var chidEntryRemberNum: Int = 0
    var reciteDetailList: ArrayList<ReciteDetailVo> = ArrayList()
}
