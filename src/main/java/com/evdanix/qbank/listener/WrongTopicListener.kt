package com.evdanix.qbank.listener

import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.adpater.wrongtopic.TestingPointsAdapter
import com.evdanix.qbank.adpater.wrongtopic.TestingPointsAdapter2
import com.evdanix.qbank.adpater.wrongtopic.WrongTopicAdapter
import com.evdanix.qbank.bean.points.TestingPointsEntity

/**
 * The wrong-question list's taps at every level. A tap on a point opens its questions
 * (onItemOpen); the swipe menu's delete removes the point at its level: first (onItemRemove),
 * second (onItemEdit) or third (onItemDelete).
 */
interface WrongTopicListener : TestingPointsItemListener {
    fun onRecyclerBound(position: Long, rv: RecyclerView)
    fun onItemOpen(point: Long)
    fun onItemShare(point: Long)
    fun onItemReview(point: Long)
    fun onItemDelete(position: Int, data: ArrayList<TestingPointsEntity>, adapter: TestingPointsAdapter)
    fun onItemEdit(position: Int, data: ArrayList<TestingPointsEntity>, adapter: TestingPointsAdapter2)
    fun onItemRemove(position: Int, data: ArrayList<TestingPointsEntity>, adapter: WrongTopicAdapter)

    fun onPointClick(id: Long?) = onItemOpen(id ?: 0)
    fun onPointExpand(id: Long?, rv: RecyclerView) = onRecyclerBound(id ?: 0, rv)
    override fun onItemClick(id: Long?) = onItemOpen(id ?: 0)
    override fun onCloseClick(position: Int, data: ArrayList<TestingPointsEntity>, adapter: TestingPointsAdapter) = onItemDelete(position, data, adapter)
    override fun onCloseClick(position: Int, data: ArrayList<TestingPointsEntity>, adapter: TestingPointsAdapter2) = onItemEdit(position, data, adapter)
    fun onCloseClick(position: Int, data: ArrayList<TestingPointsEntity>, adapter: WrongTopicAdapter) = onItemRemove(position, data, adapter)
}
