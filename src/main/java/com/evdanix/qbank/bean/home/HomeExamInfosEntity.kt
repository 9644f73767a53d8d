package com.evdanix.qbank.bean.home

import java.io.Serializable

/** An exam city: type 1 counts days to the exam, ext holds the days ("-1"/"-2" unknown). */
class HomeExamInfosEntity : Serializable {
    var cityName: String = ""
    var cityCode: Int = 0
    var type: Int = 0
    var ext: String = ""
    var isNextYear: Boolean = false
}
