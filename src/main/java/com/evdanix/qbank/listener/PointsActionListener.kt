package com.evdanix.qbank.listener

import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.bean.points.TestingPointsEntity

/** Taps in the test-point lists: start or go on practising a point, or open its children. */
interface PointsActionListener {
    fun onStartClick(point: TestingPointsEntity) {}
    fun onContinueClick(point: TestingPointsEntity) {}
    fun onExpandClick(id: Long, subList: RecyclerView, expanded: Boolean) {}
    fun onEnter(point: TestingPointsEntity) {}
    fun onContinue(point: TestingPointsEntity) {}
    fun onStartPractice(point: TestingPointsEntity) {}
    fun onContinuePractice(point: TestingPointsEntity) {}
}
