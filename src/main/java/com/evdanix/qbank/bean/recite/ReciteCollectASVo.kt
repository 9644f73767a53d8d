package com.evdanix.qbank.bean.recite

import java.io.Serializable

/** The collected or remembered entries of one exam point. */
class ReciteCollectASVo : Serializable {
    var reciteDetailList: ArrayList<ReciteDetailVo> = ArrayList()
}
