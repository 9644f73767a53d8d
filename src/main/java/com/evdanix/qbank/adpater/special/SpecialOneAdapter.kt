/*
 * Shows an expandable list of first-level entries, each with name, proportion percentage and hot
 * degree, where at most one row at a time is expanded to show a nested RecyclerView.
 * selectedPosition records the expanded row. Tapping a collapsed row stores its position and hands
 * the entry id to the ChapterClickListener, while tapping the expanded row collapses it and
 * refreshes the list. The nested list always uses the single adapter built by updateChildAdapter,
 * so that method must run before any row is bound with selectedPosition on it, or reading the
 * lateinit field throws. While NetworkUtils reports no connection, taps only show a toast.
 */
package com.evdanix.qbank.adpater.special

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.MotionEvent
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
import com.evdanix.qbank.bean.special.SpecialListEntity
import com.evdanix.qbank.listener.ChapterClickListener
import com.evdanix.qbank.utils.NumberUtils

class SpecialOneAdapter(testingData: ArrayList<SpecialListEntity>, val listener: ChapterClickListener?, private val vipMode: Boolean, private val fragment: FragmentManager?) : RecyclerView.Adapter<SpecialOneAdapter.SpecialOneViewHolder>() {
    var data: ArrayList<SpecialListEntity> = testingData
    lateinit var adapter: SpecialTwoAdapter
    override fun getItemCount(): Int = data.size

    /**
     * Index of the expanded row, or -1 when every row is collapsed; it is compared against each
     * bound position in onBindViewHolder.
     */
    var selectedPosition = -1
    /**
     * Set from the parent in onCreateViewHolder, which RecyclerView runs before any
     * onBindViewHolder, so binding and the click toast can read it.
     */
    private lateinit var context: Context
    /**
     * One shared instance is attached to whichever nested list is expanded.
     */
    private val touchInterceptListener = TouchInterceptListener()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpecialOneViewHolder {
        context = parent.context
        val item: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.nqbank_item_special_one, parent, false)
        return SpecialOneViewHolder(item)
    }

    /**
     * Replaces the child adapter with one built from the given entries; an expanded row picks it
     * up only when it is bound again, because the nested list is given the adapter during binding.
     */
    fun updateChildAdapter(twoData: ArrayList<SpecialListEntity>, passScore: Int) {
        adapter = SpecialTwoAdapter(twoData, passScore, vipMode, fragment)
        adapter.notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: SpecialOneViewHolder, position: Int) {
        holder.nameText.text = data[position]?.name //名称

        holder.partText.text = "${NumberUtils.format(data[position].proportion)}%"
        holder.hotText.text = data[position].hotDegree.toString()
        Typeface.createFromAsset(context.assets, "fonts/Qbank-DINCond-Bold.otf")
        holder.childRecycler.layoutManager = LinearLayoutManager(context)
        if (selectedPosition == position) {
            holder.addIcon.setImageResource(R.drawable.nqbank_item_substact)
            holder.centerLine.visibility = View.VISIBLE
            holder.bottomLine.visibility = View.VISIBLE
            holder.childRecycler.visibility = View.VISIBLE
            holder.line2.visibility = View.VISIBLE
            // Removing before adding keeps a recycled holder from collecting a second copy of the
            // same listener each time it is rebound expanded.
            holder.childRecycler.removeOnItemTouchListener(touchInterceptListener)
            holder.childRecycler.addOnItemTouchListener(touchInterceptListener)
            holder.childRecycler.adapter = adapter
        } else {
            holder.childRecycler.visibility = View.GONE
            holder.addIcon.setImageResource(R.drawable.nqbank_item_add)
            holder.centerLine.visibility = View.INVISIBLE
            holder.bottomLine.visibility = View.INVISIBLE
            holder.line2.visibility = View.GONE
        }
        // For the last row the separator is hidden and line2 is forced GONE even when expanded;
        // with 3 rows, row 2 hides them while rows 0 and 1 show the separator.
        if (position == data.size - 1) {
            holder.line.visibility = View.INVISIBLE
            holder.line2.visibility = View.GONE
        } else {
            holder.line.visibility = View.VISIBLE
        }
        // When the last row is the expanded one, its separator is shown again; other rows already
        // have it visible, so only the last row changes.
        if (selectedPosition == data.size - 1) {
            holder.line.visibility = View.VISIBLE
        }
        // The lambda captures position as bound, so it matches the tapped entry only while the
        // rows are refreshed after any change to data.
        holder.itemView.setOnClickListener {
            if (NetworkUtils.isConnected()) {
                if (selectedPosition != position) {
                    // Only the state change and the listener call happen here; no notify method
                    // runs on this path, so the rows redraw only when something else refreshes the
                    // adapter.
                    selectedPosition = position
                    listener?.onChapterClick(data[position].id, position)
                } else {
                    // Tapping the expanded row again collapses it and redraws every row.
                    selectedPosition = -1
                    notifyDataSetChanged()
                }
            } else {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show()
            }
        }
    }

    class SpecialOneViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById(R.id.qbank_item_special_item_one_tv)
        val partText: TextView = itemView.findViewById(R.id.tv_exam_part)
        val hotText: TextView = itemView.findViewById(R.id.tv_special_hot)
        val topLine: View = itemView.findViewById(R.id.qbank_item_special_item_one_top_line)
        val centerLine: View = itemView.findViewById(R.id.qbank_item_special_item_one_center_line)
        val bottomLine: View = itemView.findViewById(R.id.qbank_item_special_item_one_bottom_line)
        val addIcon: ImageView = itemView.findViewById(R.id.qbank_item_special_item_one_add_iv)
        val childRecycler: RecyclerView = itemView.findViewById(R.id.qbank_item_special_item_two_rv)
        val line: View = itemView.findViewById(R.id.qbank_item_special_one_line)
        val line2: View = itemView.findViewById(R.id.qbank_item_special_one_line2)
    }


    class TouchInterceptListener : RecyclerView.OnItemTouchListener {
        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

        }

        /**
         * Asks the nested list's parent not to intercept the gesture, so scrolling inside the
         * expanded list is not taken over by the outer list; returning false leaves the nested
         * list to handle the event itself.
         */
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            // 禁止父布局拦截RecyclerView的touch事件
            rv.parent.requestDisallowInterceptTouchEvent(true)
            return false
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

        }

    }
}
