package com.evdanix.qbank.bean.special

import java.io.Serializable

/**
 * A special-practice entry: the first level carries its share (proportion) and heat, the second
 * level (its papers) the last accuracy and state (lastDoStatus -1 not started, 0/2 under way,
 * 100 submitted).
 */
class SpecialListEntity : Serializable {
    var id: Long = 0
    var name: String = ""
    var proportion: Double = 0.0
    var hotDegree: Int = 0
    var accuracy: Double = 0.0
    var doCount: Int = 0
    var lastAccuracy: Double = 0.0
    var lastDoStatus: Int = -1
    var lastDoUserPaperId: String? = null
}
