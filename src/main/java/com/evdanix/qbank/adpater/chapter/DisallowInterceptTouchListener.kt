/*
 * Keeps ancestors from taking a nested list's gestures. On each touch the list sees, it asks the
 * list's parent to stop intercepting, then returns false so the list handles the event normally.
 */
package com.evdanix.qbank.adpater.chapter

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * 描述 ：禁止父布局拦截子列表的触摸事件
 */

class DisallowInterceptTouchListener : RecyclerView.OnItemTouchListener {
    override fun onInterceptTouchEvent(recyclerView: RecyclerView, ev: MotionEvent): Boolean {
        recyclerView.parent.requestDisallowInterceptTouchEvent(true)
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

    }
}
