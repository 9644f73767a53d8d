package com.evdanix.qbank.listener

import com.evdanix.qbank.adpater.wrongtopic.TestingPointsAdapter2
import com.evdanix.qbank.bean.points.TestingPointsEntity

/** Taps on a second-level point of the wrong-question list (and, through it, on its children). */
interface TestingPointsItemListener : WrongTopicItemListener {
    fun onCloseClick(position: Int, data: ArrayList<TestingPointsEntity>, adapter: TestingPointsAdapter2)
}
