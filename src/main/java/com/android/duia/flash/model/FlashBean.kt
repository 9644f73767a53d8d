package com.android.duia.flash.model

/**
 * The running flash sale: its goods, today's order count and when it ends (ms).
 */
class FlashBean(val flashId: Int, val bookShopFlashs: List<FlashGoodsBean>, val orderNum: Int, val endTime: Long)
