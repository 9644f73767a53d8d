package com.evdanix.qbank.bean.answer

import java.io.Serializable

/** The questions of a smart / wrong-only practice. */
class WrongTopicNewsetEntity : Serializable {
    var titleCount: Int = 0
    var titles: ArrayList<TitleEntity> = ArrayList()
}
