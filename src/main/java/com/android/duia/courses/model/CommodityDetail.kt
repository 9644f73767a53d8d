package com.android.duia.courses.model

/** Detail of one commodity (lightWeight/commodityDetail); its id is the promotion to switch to. */
class CommodityDetail {
    var id: Int = 0
}
