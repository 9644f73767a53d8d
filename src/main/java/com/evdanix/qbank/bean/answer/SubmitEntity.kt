/*
 * Holds an answer sheet to send: the device and channel, the time used, the last question reached,
 * and each question's answers, score and right or wrong result.
 */
package com.evdanix.qbank.bean.answer

import java.io.Serializable

/** An answer sheet: examType 1 submits the paper, 2 saves it to go on later. */
class SubmitEntity : Serializable {
    var channel: String? = null
    var deviceId: String? = null
    var examType: Int = 0
    var type: Int = 0
    var noRemove: Int = 0
    var useTime: Int = 0
    var userPaperId: String? = null
    var lastDoTitleId: Long = 0
    /**
     * Sent as it is; its keys are not read here.
     */
    var extParams: HashMap<String, Any>? = null
    var titles: MutableList<TitleEntity> = ArrayList()

    class TitleEntity : Serializable {
        var titleId: Long = 0
        var answers: List<String>? = null
        var useTime: Long = 0
        var score: Double? = null
        var isRight: Int? = null
    }
}
