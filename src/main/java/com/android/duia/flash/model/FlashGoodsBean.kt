package com.android.duia.flash.model

/**
 * One goods of the flash sale: the book it gives (giftComId), its cover, its sale price and its
 * usual price.
 */
class FlashGoodsBean(val giftComId: Int, val title: String?, val picUrl: String?, val price: String?, val originalPrice: String?)
