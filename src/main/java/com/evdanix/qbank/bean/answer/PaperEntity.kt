package com.evdanix.qbank.bean.answer

import java.io.Serializable

/** A paper as the user does it: status 100 means submitted. */
class PaperEntity : Serializable {
    var id: Long = 0
    var name: String = ""
    var userPaperId: String = ""
    var status: Int = 0
    var modelType: Int = 0
    var totalCount: Int = 0
    var errorCount: Int = 0
    var doCount: Int = 0
    var useTime: Int = 0
    var totalTime: Int = 0
    var totalScore: Double = 0.0
    var typeScore: ArrayList<TypeScore> = ArrayList()
    var titleTypes: List<TitleTypeEntity> = ArrayList()

    /** One part of a paper as its introduction lists it: the question type, count and score. */
    class TypeScore : Serializable {
        var typeName: String = ""
        var titleCount: Int = 0
        var score: Double = 0.0
    }
}
