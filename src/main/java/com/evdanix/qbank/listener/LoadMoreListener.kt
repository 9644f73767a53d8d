/*
 * Subclasses override onLoadMore; the check runs only when scrolling settles, so one fling fires
 * at most once.
 */
package com.evdanix.qbank.listener

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Calls onLoadMore when a list stops scrolling with its last item shown. */
abstract class LoadMoreListener : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        // childCount > 0 matters: on an empty list findLastVisibleItemPosition gives
        // RecyclerView.NO_POSITION (-1), and -1 >= 0 - 1 would otherwise fire.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && manager.childCount > 0
            && manager.findLastVisibleItemPosition() >= manager.itemCount - 1) {
            onLoadMore(recyclerView)
        }
    }

    open fun onLoadMore(view: View) {}
}
