/*
 * Binds a chat item whose data is a list of Options to an inner RecyclerView laid out as a grid,
 * with the column count chosen from the list size. One PictureAdapter is created per holder and
 * reused, and each bind installs a fresh GridLayoutManager, attaches the adapter and passes it the
 * new list.
 */
package com.example.duia_customerService.holder

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.duia_customerService.R
import com.example.duia_customerService.adapter.PictureAdapter
import com.example.duia_customerService.chat.ChatInfo
import com.example.duia_customerService.chat.Options

class GridListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var list: RecyclerView = itemView.findViewById(R.id.recyclerview)
    private var adapter: PictureAdapter

    init {
        adapter = PictureAdapter(itemView.context)
    }

    @SuppressLint("SetTextI18n")
    fun bind(chatInfo: ChatInfo<Any>) {

        val thumbnailList: List<Options> = chatInfo.data as List<Options>

        // One entry gives one column and two give two; any other size, including zero, gives
        // three, so five entries become a row of three and a row of two.
        when (thumbnailList.size) {
            1 -> {
                list.layoutManager = GridLayoutManager(itemView.context, 1)
                list.adapter = adapter
                adapter.setOptions(thumbnailList)
            }
            2 -> {
                list.layoutManager = GridLayoutManager(itemView.context, 2)
                list.adapter = adapter
                adapter.setOptions(thumbnailList)
            }
            else -> {
                list.layoutManager = GridLayoutManager(itemView.context, 3)
                list.adapter = adapter
                adapter.setOptions(thumbnailList)
            }
        }

    }

}
