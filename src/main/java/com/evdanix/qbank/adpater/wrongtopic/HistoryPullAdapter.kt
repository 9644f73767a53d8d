/*
 * Wraps another RecyclerView adapter and shows footer views after its items. Positions below the
 * inner item count go to the inner adapter unchanged, and later positions go to the footers, which
 * are stored in order. Each footer gets its own view type, counted down from FOOTER_TYPE. Change
 * events from the inner adapter are passed on so that the wrapper stays in step.
 */
package com.evdanix.qbank.adpater.wrongtopic

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Wraps a list's adapter and shows footer views (the load-more footer) after its items.
 */
class HistoryPullAdapter(private val innerAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val footers = ArrayList<View>()

    init {
        // The inner items come first, so their positions are the same in the wrapper and range
        // changes can be passed through as they are; insertions and removals redraw the whole list
        // instead.
        innerAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = notifyDataSetChanged()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = notifyItemRangeChanged(positionStart, itemCount)
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = notifyDataSetChanged()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = notifyDataSetChanged()
        })
    }

    fun getInnerAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> = innerAdapter

    val footerViewsCount: Int
        get() = footers.size

    fun getFooterView(): View? = footers.firstOrNull()

    fun addFooterView(view: View) {
        footers.add(view)
        notifyDataSetChanged()
    }

    override fun getItemCount() = innerAdapter.itemCount + footers.size

    override fun getItemViewType(position: Int): Int {
        val inner = innerAdapter.itemCount
        // For example, with 10 inner items, position 11 gets FOOTER_TYPE - 1, which is the second
        // footer.
        return if (position < inner) innerAdapter.getItemViewType(position) else FOOTER_TYPE - (position - inner)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType <= FOOTER_TYPE && FOOTER_TYPE - viewType < footers.size) {
            val footer = footers[FOOTER_TYPE - viewType]
            // Sets the footer to the full width of the list and to its own height.
            footer.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return object : RecyclerView.ViewHolder(footer) {}
        }
        return innerAdapter.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footers are shown as they were added, so only inner positions are bound.
        if (position < innerAdapter.itemCount) innerAdapter.onBindViewHolder(holder, position)
    }

    companion object {
        /**
         * The type of the first footer; each later footer takes the next lower number.
         */
        private const val FOOTER_TYPE = Int.MIN_VALUE + 1000
    }
}
