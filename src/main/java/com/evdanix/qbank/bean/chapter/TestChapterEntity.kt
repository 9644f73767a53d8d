package com.evdanix.qbank.bean.chapter

import java.io.Serializable

/**
 * A first-level chapter; asked for its children (mode 2) the answer carries the chapter's papers
 * in paperList.
 */
class TestChapterEntity : Serializable {
    var id: Long = 0
    var name: String = ""
    var difficulty: Int = 0
    var doCountString: String = ""
    var paperList: ArrayList<PaperVoBean> = ArrayList()

    /** A chapter paper: lastDoStatus -1 not started, 0/2 under way, 100 submitted. */
    class PaperVoBean : Serializable {
        var id: Long = 0
        var name: String = ""
        var difficulty: Int = 0
        var doCountString: String = ""
        var lastDoStatus: Int? = -1
        var lastDoUserPaperId: String? = null
        var lastAccuracy: Double = 0.0
    }
}
