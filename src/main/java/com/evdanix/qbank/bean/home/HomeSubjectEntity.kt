package com.evdanix.qbank.bean.home

import java.io.Serializable

/** A subject the user can switch to. */
class HomeSubjectEntity : Serializable {
    var id: Long = 0
    var subName: String = ""
}
