package com.android.duia.flash.model

/**
 * The order API's answer: the payload in resInfo.
 */
data class OrderBaseModel<T>(val resInfo: T?)
