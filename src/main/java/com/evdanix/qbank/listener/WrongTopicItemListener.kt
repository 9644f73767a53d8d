package com.evdanix.qbank.listener

import com.evdanix.qbank.adpater.wrongtopic.TestingPointsAdapter
import com.evdanix.qbank.bean.points.TestingPointsEntity

/** Taps on a third-level point of the wrong-question list: open it, or its swipe-menu delete. */
interface WrongTopicItemListener {
    fun onItemClick(id: Long?)
    fun onCloseClick(position: Int, data: ArrayList<TestingPointsEntity>, adapter: TestingPointsAdapter)
}
