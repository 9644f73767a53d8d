package com.evdanix.qbank.bean.training

import java.io.Serializable

/** The question types a subject offers for type training, and how many the user has done. */
class QbankTopicTrainingEntity : Serializable {
    var doCount: Int = 0
    var titleTypes: ArrayList<TitleType> = ArrayList()

    class TitleType : Serializable {
        var bigTitleType: String = ""
        var typeName: String = ""
    }
}
