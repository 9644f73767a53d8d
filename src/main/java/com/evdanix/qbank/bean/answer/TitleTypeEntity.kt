package com.evdanix.qbank.bean.answer

import java.io.Serializable

/** A paper section: its question type and questions. */
class TitleTypeEntity : Serializable {
    var typeName: String = ""
    var tiJudge: String = ""
    var titles: ArrayList<TitleEntity> = ArrayList()
}
