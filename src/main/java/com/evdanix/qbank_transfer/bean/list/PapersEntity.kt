package com.evdanix.qbank_transfer.bean.list

/**
 * 真题、模拟卷列表，由题库模块经 LiveEventBus 以 JSON 返回
 */
class PapersEntity
