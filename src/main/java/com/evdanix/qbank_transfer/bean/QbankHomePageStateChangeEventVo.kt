package com.evdanix.qbank_transfer.bean

/**
 * 主页状态变化的事件
 */
class QbankHomePageStateChangeEventVo(var state: Int)
