package com.android.duia.flash.model

/**
 * A recent purchase: when (ms), the commodity's cover, title, id and type (book, thematic,
 * system).
 */
class CommodityBuyRecordBean(val buyTime: Long, val picUrl: String?, val commodityTitle: String?, val comId: Long, val type: String)
