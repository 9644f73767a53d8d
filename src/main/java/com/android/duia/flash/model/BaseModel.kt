package com.android.duia.flash.model

/**
 * The flash-sale API's answer: the payload in resInfo.
 */
class BaseModel<T>(val resInfo: T?)
