package com.evdanix.qbank_transfer.bean

/**
 * 考试类型数据，由题库模块经 LiveEventBus 以 JSON 返回
 */
class HomeExamInfosEntity
