package com.evdanix.qbank.bean.home

import java.io.Serializable

/** The user's figures in the current subject. */
class HomeUserInfoEntity : Serializable {
    var doTitleCount: Int = 0
    var accuracy: Double = 0.0
}
