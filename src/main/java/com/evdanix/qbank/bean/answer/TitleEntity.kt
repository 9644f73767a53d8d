package com.evdanix.qbank.bean.answer

import java.io.Serializable

/**
 * A question. typeModel: 1 single, 2 multiple, 3 judge, 4 several-in-one (childTitles), 6/7/10
 * subjective (scored), 8 indefinite, 9 several blanks (one option per blank). status: -1
 * unanswered, 0 wrong, 1 right, 2 half right.
 */
class TitleEntity : Serializable {
    var titleId: Long = 0
    var typeModel: Int = 0
    var typeName: String = ""
    var tiJudge: String = ""
    var status: Int = -1
    var des: String = ""
    var desAudio: String? = null
    var options: ArrayList<OptionEntity> = ArrayList()
    var answers: MutableList<String> = ArrayList()
    var userAnswers: MutableList<String> = ArrayList()
    var childTitles: ArrayList<TitleEntity> = ArrayList()
    var hadCollected: Int = 0
    var isRemove: Boolean = false
    var score: Double = 0.0
    var userScore: Double = -1.0
    var useTime: Long = 0
    var doCount: Int = 0
    var errorCount: Int = 0
    /** When it was last answered, as the wrong/collected lists show it. */
    var didTime: String? = null
    /** Voice analysis: the furthest playback point (0..1000) and the length in seconds. */
    var currentProgress: Int = 0
    var totalTime: Int = 0
    var analyzeTexts: List<String> = ArrayList()
    var analyzeVoiceUrl: String? = null
    var letvVuId: String? = null
    var points: ArrayList<PointsEntity> = ArrayList()
    var paragraphMatchs: List<String> = ArrayList()
    var diffcultyLevel: Int = 0

    /** An option: its letter (sortStr) and content. */
    class OptionEntity : Serializable {
        var sortStr: String = ""
        var optionContent: String = ""
    }

    /** A test point the question belongs to. */
    class PointsEntity : Serializable {
        var id: Long = 0
        var name: String = ""
        var epName: String = ""
        var frequence: Int = 0
        var childrenPoints: ArrayList<PointsEntity> = ArrayList()
    }
}
