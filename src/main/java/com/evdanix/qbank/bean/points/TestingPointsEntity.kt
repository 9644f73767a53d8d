package com.evdanix.qbank.bean.points

import java.io.Serializable

/** A test point with its question counts, stars and child points. */
class TestingPointsEntity : Serializable {
    var id: Long? = 0
    var name: String = ""
    var titleCount: Int = 0
    var doTitleCount: Int = 0
    var starNum: Int = 0
    var childCount: Int = 0
    var lastDoStatus: Int = -1
    var lastDoUserPaperId: String? = null
    /** Marked for the wrong-question PDF export. */
    var isExportPdfState: Boolean = false
    /** Its child points are shown (the wrong-question list). */
    var isExpandState: Boolean = false
    var childPoints: ArrayList<TestingPointsEntity> = ArrayList()
}
