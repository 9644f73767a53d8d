package com.evdanix.qbank.bean

import java.io.Serializable

/** A homework paper of a class subject, as the homework list gives it. */
class HomeWorkEntity : Serializable {
    var id: Long = 0
    var name: String = ""
    var status: Int = -1
    var userPaperId: String? = null
}
