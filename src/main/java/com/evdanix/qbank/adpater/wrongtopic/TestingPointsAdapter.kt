/*
 * Shows a list of TestingPointsEntity rows as swipeable items, each with a name and a count
 * followed by "道", and sends taps to the listener or to pdfListener. When mode is 2 the rows act
 * as selectors: the into icon is hidden, swiping is turned off, and the exported icon toggles each
 * entity's isExportPdfState. That flag is stored on the entity in data, so a selection outlasts
 * view recycling. In other modes the into icon shows and the row can be swiped to reveal its close
 * area. Clicks go through RxBinding, throttled so only the first tap in each window counts.
 */
package com.evdanix.qbank.adpater.wrongtopic

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evdanix.qbank.R
import com.evdanix.qbank.bean.points.TestingPointsEntity
import com.evdanix.qbank.listener.WrongTopicItemListener
import com.evdanix.qbank.ui.wrongset.view.SwipeMenuLayout

import com.jakewharton.rxbinding2.view.RxView

import java.util.ArrayList
import java.util.concurrent.TimeUnit

class TestingPointsAdapter(val data:ArrayList<TestingPointsEntity>,
                           private val hideLastLines: Boolean,
                           val listener: WrongTopicItemListener,
                           private val mode: Int,
                           val pdfListener: (pos: Int, isSelect: Boolean) -> Unit
                           ): RecyclerView.Adapter<TestingPointsAdapter.ViewHolder>() {
    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.nameView.text = data[position]?.name
        holder.countView.text = "${data[position].doTitleCount}道"
        // The two bottom lines change on the last row only when hideLastLines is true. INVISIBLE
        // keeps the lines' space in the layout.
        if (position==data.size-1){
            if (hideLastLines){
                holder.bottomLine.visibility = View.INVISIBLE
                holder.bottomLine2.visibility = View.INVISIBLE
            }

        }else{
            holder.bottomLine.visibility = View.VISIBLE
            holder.bottomLine2.visibility = View.VISIBLE
        }
        // throttleFirst keeps the first click in each 500 ms window and drops the rest. A tap
        // flips the flag, swaps the drawable, then reports the new state. For example, tapping an
        // unselected row sets the flag to true, shows the select image and calls
        // pdfListener(position, true).
        RxView.clicks(holder.exportedIcon).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe {
            data[position].isExportPdfState = !data[position].isExportPdfState
            if(data[position].isExportPdfState){
                holder.exportedIcon.setImageResource(R.drawable.qbank_exported_error_select)
            }else{
                holder.exportedIcon.setImageResource(R.drawable.qbank_exported_error_unselect)
            }
            pdfListener(position,data[position].isExportPdfState)
        }
        RxView.clicks(holder.centerLayout).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe {
            listener.onItemClick(data[position].id)
        }
        // Close clicks are throttled to one per second. onCloseClick receives the position, the
        // backing list and this adapter.
        RxView.clicks(holder.closeLayout).throttleFirst(1,TimeUnit.SECONDS).subscribe {
            listener.onCloseClick(position,data,this)
        }
        // In mode 2 the icon is set from the stored flag on every bind, so a recycled holder shows
        // the state of its current entity.
        if (mode == 2){
            holder.intoIcon.visibility = View.GONE
            holder.exportedIcon.visibility = View.VISIBLE
            holder.swipeLayout.setSwipeEnable(false)
            if(data[position].isExportPdfState){
                holder.exportedIcon.setImageResource(R.drawable.qbank_exported_error_select)
            }else{
                holder.exportedIcon.setImageResource(R.drawable.qbank_exported_error_unselect)
            }
        }else{
            holder.intoIcon.visibility = View.VISIBLE
            holder.exportedIcon.visibility = View.GONE
            holder.swipeLayout.setSwipeEnable(true)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.nqbank_item_wrong_topic_set_three,parent,false)
        return ViewHolder(view)
    }

    /**
     * Looks up each child view once when the holder is created, so binds reuse the same
     * references.
     */
    class ViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        val nameView: TextView = itemView.findViewById(R.id.qbank_item_wrong_item_three_tv)
        private val addIcon: ImageView = itemView.findViewById(R.id.qbank_item_wrong_item_three_add_iv)
        private val leftLayout: LinearLayout = itemView.findViewById(R.id.qbank_item_wrong_item_three_left_ll)
        val centerLayout: LinearLayout = itemView.findViewById(R.id.qbank_item_wrong_item_three_center_ll)
        private val topLine: View = itemView.findViewById(R.id.qbank_item_wrong_item_three_top_line)
        val bottomLine: View = itemView.findViewById(R.id.qbank_item_wrong_item_three_bottom_line)
        val bottomLine2: View = itemView.findViewById(R.id.qbank_item_wrong_item_three_bottom_line2)
        val closeLayout: RelativeLayout = itemView.findViewById(R.id.qbank_wrong_item_three_close_rl)
        val countView: TextView = itemView.findViewById(R.id.qbank_wrong_item_three_into_tv)
        val intoIcon: ImageView = itemView.findViewById(R.id.qbank_wrong_item_into_iv)
        val exportedIcon: ImageView = itemView.findViewById(R.id.qbank_wrong_item_exported_select_iv)
        val swipeLayout: SwipeMenuLayout = itemView.findViewById(R.id.qbank_wrong_slide_sml_one)
    }
}
