package com.evdanix.qbank.bean.answer

import java.io.Serializable

/** Collects (type 0) or un-collects (type 1) a question with the user's answer to it. */
class CollectEntity : Serializable {
    var info: HashMap<String, Any>? = null
    var source: Int = 0
    var type: Int = 0
    var title: TitleEntity? = null

    class TitleEntity : Serializable {
        var titleId: Long = 0
        var answers: List<String>? = null
        var useTime: Long = 0
        var score: Double? = null
        var isRight: Int? = null
    }
}
