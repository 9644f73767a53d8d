package com.evdanix.qbank.bean

import java.io.Serializable

/**
 * A paper the user did: its kind (paperType is the paper source) and state (doStatus 0/2 under
 * way, 100 submitted, with the question and wrong counts).
 */
class QuestionRecordEntity : Serializable {
    var paperId: Long = 0
    var paperName: String = ""
    var paperType: Int = 0
    var paperTypeName: String = ""
    var userPaperId: String? = null
    var doTime: String = ""
    var doStatus: Int = -1
    var totalNums: Int = 0
    var errorNums: Int = 0
}
