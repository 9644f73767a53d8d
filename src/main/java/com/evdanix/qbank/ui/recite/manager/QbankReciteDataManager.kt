package com.evdanix.qbank.ui.recite.manager

import com.evdanix.qbank.bean.recite.ReciteDetailVo

/** The entries the recite pager shows, handed from the list screens to the pager and its pages. */
class QbankReciteDataManager private constructor() {

    var recites: ArrayList<ReciteDetailVo> = ArrayList()

    fun setReciteDetailList(list: ArrayList<ReciteDetailVo>) {
        recites = list
    }

    companion object {
        private val instance = QbankReciteDataManager()

        @JvmStatic
        fun getInstance(): QbankReciteDataManager = instance
    }
}
