package com.evdanix.qbank.ui.recite.view

import com.evdanix.qbank.bean.recite.ReciteCollectASVo

/** The recite pager: the entries of an exam point loaded, and a collect change done (type 1 collected, 0 cancelled). */
interface QbankReciteView {
    fun onLoadStart()
    fun onLoadFinish()
    fun onReciteListLoaded(vo: ReciteCollectASVo?)
    fun onCollectResult(type: Int)
}
