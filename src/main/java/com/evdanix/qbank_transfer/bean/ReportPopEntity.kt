package com.evdanix.qbank_transfer.bean

/**
 * 报告弹窗数据
 */
class ReportPopEntity {

    class PointInfos {
        var pointName: String? = null
        var difficulty = 0
        var nextDifficulty = 0
        var hasNumberMap: HasNumberMap? = null
    }

    class HasNumberMap {
        var totleCount = 0
        var rightCount = 0
    }
}
