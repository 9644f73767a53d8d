/*
 * Binds a chat item whose data is a list of Options to a vertical inner list backed by one
 * OptionAdapter per holder. The layout manager, adapter and spacing are set up once in init, so
 * each bind only passes the new list.
 */
package com.example.duia_customerService.holder

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.duia_customerService.R
import com.example.duia_customerService.adapter.OptionAdapter
import com.example.duia_customerService.chat.ChatInfo
import com.example.duia_customerService.chat.Options

class NestedListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var list: RecyclerView = itemView.findViewById(R.id.tv_recyclerview)
    private var adapter: OptionAdapter

    init {
        adapter = OptionAdapter(itemView.context)
        list.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL,false)
        list.adapter = adapter
        // Added once here, because adding it again on each bind would stack another 30-pixel
        // bottom gap under every row.
        list.addItemDecoration(SpacingDecoration(30))
    }

    inner class SpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)

            // 设置底部间距
            outRect.bottom = spacing
        }
    }

    @SuppressLint("SetTextI18n")
    fun bind(chatInfo: ChatInfo<Any>) {
        val list: List<Options> = chatInfo.data as List<Options>
        adapter.setOptions(list)
    }



}
