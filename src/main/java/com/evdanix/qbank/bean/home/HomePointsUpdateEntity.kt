package com.evdanix.qbank.bean.home

import java.io.Serializable

/** A test-point update notice: isAlert 1 shows details. */
class HomePointsUpdateEntity : Serializable {
    var isAlert: Int = 0
    var details: String = ""
}
