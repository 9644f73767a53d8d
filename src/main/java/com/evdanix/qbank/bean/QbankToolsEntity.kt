package com.evdanix.qbank.bean

import java.io.Serializable

/** A tool offered on the answer screen (toolsCoder 1: the calculator). */
class QbankToolsEntity : Serializable {
    var toolsCoder: Int = 0
}
