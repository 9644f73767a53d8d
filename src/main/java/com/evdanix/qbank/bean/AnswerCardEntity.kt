package com.evdanix.qbank.bean

import com.evdanix.qbank.bean.answer.TitleEntity
import java.io.Serializable

/** One section of the answer card: its question type and the questions in it. */
class AnswerCardEntity : Serializable {
    var typeName: String = ""
    var sheets: ArrayList<TitleEntity> = ArrayList()
}
