/*
 * Shows course items in a RecyclerView with one extra row: an empty-state row when there are no
 * items, otherwise a no-more footer after the last item. updateItems replaces the whole backing
 * list and redraws. getItemCount, getItemViewType and onCreateViewHolder share the view types -1
 * (empty), 1 (course) and any other value (footer). onBindViewHolder picks its work by the
 * holder's class, not by the view type.
 */
package com.android.duia.courses.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.duia.courses.R
import com.android.duia.courses.model.CourseItem
import com.android.duia.courses.holder.SystemClassHolder

/**
 * 课程适配器
 */
class CourseListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The adapter's own list: updateItems copies the caller's entries into it, so later changes to
     * the caller's list appear only after the next update.
     */
    private val items = ArrayList<CourseItem>()

    fun updateItems(auditionList: ArrayList<CourseItem>) {
        this.items.clear()
        this.items.addAll(auditionList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (items.size == 0) {
            1 // 空状态
        } else {
            // Course rows plus one footer: 3 items give a count of 4, and position 3 is the
            // footer.
            items.size + 1
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0 && items.size == 0) {
            -1
        } else {
            if (position == items.size) {
                2 // 底部无更多
            } else {
                1
            }
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder) {
            is SystemClassHolder -> {
                // Only positions below items.size get view type 1 and so a SystemClassHolder,
                // which keeps this index in range.
                viewHolder.bind(items[position])
            }
        }
        when (viewHolder) {
            is PublicClassAdapter.EmptyHolder -> {
                // The footer holder matches neither check, so it is never bound.
                viewHolder.bind()
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            -1 -> { // 空状态
                PublicClassAdapter.EmptyHolder(
                    LayoutInflater.from(viewGroup.context).inflate(
                        R.layout.ssx_course_layout_empty_hint, viewGroup, false
                    )
                )
            }
            1 -> { // 系统课
                SystemClassHolder.create(viewGroup.context)
            }
            else -> { // 底部无更多
                // View type 2 from getItemViewType lands in this branch.
                PublicClassAdapter.NoMoreHolder(
                    LayoutInflater.from(viewGroup.context).inflate(
                        R.layout.ssx_course_item_no_more, viewGroup, false
                    )
                )
            }
        }
    }
}
