package com.evdanix.qbank.bean

import java.io.Serializable

/** How far the user has got in a subject's questions. */
class PapersBrushEntity : Serializable {
    var doCount: Int = 0
    var titleCount: Int = 0
    var accuracy: Double = 0.0
}
