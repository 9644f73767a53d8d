package com.evdanix.qbank_transfer.bean

/**
 * AI 知识点信息
 */
class AiInfoEntity {
    var pointName: String? = null
}
