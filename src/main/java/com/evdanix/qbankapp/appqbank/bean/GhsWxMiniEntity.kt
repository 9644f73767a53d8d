package com.evdanix.qbankapp.appqbank.bean

/**
 * The mini-program prompt's daily record: the day (DateFormatHelper.getTodayTime), how often it
 * was counted that day, and whether the prompt and its second page were shown.
 */
data class GhsWxMiniEntity(var time: String, var num: Int, var isShow: Boolean, var isSecondShow: Boolean)
