/*
 * Shows the top level of a two-level chapter list in which at most one chapter row is expanded at
 * a time. expandedPosition is the shared state. A tap on a collapsed row records it and hands the
 * chapter id to the listener. A tap on the expanded row resets it to -1 and redraws. An expanded
 * row hosts twoLevelAdapter in its nested RecyclerView, so setTwoLevelData must have run before
 * that row is bound. Connector lines are toggled per row from its position and the expanded index.
 */
package com.evdanix.qbank.adpater.chapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NetworkUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.chapter.TestChapterEntity
import com.evdanix.qbank.listener.ChapterClickListener

/**
 * 描述 ：章节一级
 */

class ChapterOneAdapter(testingData: ArrayList<TestChapterEntity>, val listener: ChapterClickListener, private val vipMode: Boolean, private val fragmentManager: FragmentManager?) : RecyclerView.Adapter<ChapterOneAdapter.ChapterOneViewHolder>() {
    val data: ArrayList<TestChapterEntity> = testingData
    /**
     * Index of the one expanded row, or -1 when none is; every bind compares its position against
     * it.
     */
    var expandedPosition = -1
    /**
     * Replaced on each setTwoLevelData call; only an expanded row's bind reads it, and that throws
     * if no call has happened yet.
     */
    lateinit var twoLevelAdapter: ChapterTwoAdapter
    private lateinit var context: Context
    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterOneViewHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.nqbank_item_chapter_one, parent, false)
        return ChapterOneViewHolder(view)
    }

    fun setTwoLevelData(twoData: ArrayList<TestChapterEntity.PaperVoBean>) {
        // A new adapter instance replaces the old one; rows already showing the previous instance
        // keep it until they are rebound.
        twoLevelAdapter = ChapterTwoAdapter(twoData, vipMode, fragmentManager)
        twoLevelAdapter.notifyDataSetChanged()

    }

    override fun onBindViewHolder(holder: ChapterOneViewHolder, position: Int) {
        holder.titleView.text = data[position]?.name
        holder.difficultyView.text = data[position]!!.difficulty.toString()
        holder.numberView.text = data[position]?.doCountString

        holder.childList.layoutManager = LinearLayoutManager(context)
        if (expandedPosition == position) {
            holder.childList.visibility = View.VISIBLE
            holder.secondLine.visibility = View.VISIBLE
            // Removing first keeps the same listener from being registered twice when an expanded
            // holder is rebound.
            holder.childList.removeOnItemTouchListener(holder.disallowInterceptListener)
            holder.childList.addOnItemTouchListener(holder.disallowInterceptListener)
            holder.childList.adapter = twoLevelAdapter
            holder.addIcon.setImageResource(R.drawable.nqbank_item_substact)
            holder.centerLine.visibility = View.VISIBLE
            holder.bottomLine.visibility = View.VISIBLE
        } else {
            holder.childList.visibility = View.GONE
            holder.addIcon.setImageResource(R.drawable.nqbank_item_add)
            holder.centerLine.visibility = View.INVISIBLE
            holder.bottomLine.visibility = View.INVISIBLE
            holder.secondLine.visibility = View.GONE
        }

        // The last row hides the line that would link it to a row below.
        if (position == data.size - 1) {
            holder.topLine1.visibility = View.INVISIBLE
            holder.secondLine.visibility = View.GONE
        } else {
            holder.topLine1.visibility = View.VISIBLE
        }

        // When the last row is expanded, the top line shows on every row; e.g. with 5 rows and
        // expandedPosition 4, rows 0 to 4 all show topLine1.
        if (expandedPosition == data.size - 1) {
            holder.topLine1.visibility = View.VISIBLE
        }
        holder.itemView.setOnClickListener {
            // Offline taps neither expand nor collapse; expandedPosition stays as it was.
            if (!NetworkUtils.isConnected()){
                //离线状态不可以
                Toast.makeText(context,"网络异常",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Expanding only records the index and notifies the listener; nothing is redrawn here,
            // so the row changes when the adapter is next notified.
            if (expandedPosition != position) {
                expandedPosition = if (expandedPosition != position) position else -1
                listener.onChapterClick(data[position].id, position)
            } else {
                // Tapping the expanded row again collapses it: the index becomes -1 and every row
                // is rebound.
                expandedPosition = if (expandedPosition != position) position else -1
                notifyDataSetChanged()
            }
        }
    }

    class ChapterOneViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleView: TextView = itemView.findViewById(R.id.qbank_item_chapter_item_one_tv)
        var childList: RecyclerView = itemView.findViewById(R.id.qbank_item_chapter_item_two_rv)
        internal val disallowInterceptListener = DisallowInterceptTouchListener()
        var addIcon: ImageView = itemView.findViewById(R.id.qbank_item_chapter_item_one_add_iv)
        internal var topLine: View = itemView.findViewById(R.id.qbank_item_chapter_item_one_top_line)
        internal var centerLine: View = itemView.findViewById(R.id.qbank_item_chapter_item_one_center_line)
        internal var bottomLine: View = itemView.findViewById(R.id.qbank_item_chapter_item_one_bottom_line)
        var topLine1: View = itemView.findViewById(R.id.qbank_item_chapter_one_line)
        var secondLine: View = itemView.findViewById(R.id.qbank_item_chaper_one_line2)
        var difficultyView: TextView = itemView.findViewById(R.id.qbank_item_chapter_one_difficulty)
        var numberView: TextView = itemView.findViewById(R.id.qbank_item_chapter_one_number)
    }
}
