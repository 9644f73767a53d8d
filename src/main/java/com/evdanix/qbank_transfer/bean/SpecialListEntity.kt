package com.evdanix.qbank_transfer.bean

/**
 * 专项，由题库模块经 LiveEventBus 以 JSON 返回
 */
class SpecialListEntity
