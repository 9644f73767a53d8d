/*
 * Binds the second level of the knowledge-point tree inside an expanded first-level row, with the
 * same name, count text and leaf, collapsed or expanded icon. Only one row at a time is expanded
 * through expandedPosition, and a tap on a row with children toggles it and rebinds this list. An
 * expanded row shows its children in a nested list driven by QbankReportKnowThreeAdapter. The
 * divider line's visibility is settled by several checks run in order.
 */
package com.evdanix.qbank.adpater.report

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.report.ReportEntity

/**
 * isLast tells whether the parent first-level row is the last one in its list.
 */
class ReportKnowTwoAdapter(val dataList: List<ReportEntity.PointInfos>, private val isLast: Boolean) : RecyclerView.Adapter<ReportKnowTwoAdapter.TwoViewHolder>(){
    /**
     * Starts at -1, so each new instance shows every row collapsed.
     */
    var expandedPosition = -1

    lateinit var context: Context
    lateinit var threeAdapter: QbankReportKnowThreeAdapter

    override fun getItemCount() = dataList.size

    override fun onBindViewHolder(holder: TwoViewHolder, position: Int) {
        bindItem(holder, position)
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TwoViewHolder {
        context = parent.context
        return TwoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.nqbank_item_report_know_two, parent, false))
    }

    fun bindItem(holder: TwoViewHolder, position: Int) {
        holder.title.text = dataList[position].pointName
        holder.content.text = ReportKnowOneAdapter.buildCountText(context, dataList[position].hasNumberMap?.totleCount.toString(), dataList[position].hasNumberMap?.rightCount.toString())
        //如果没有子知识点
        if (dataList[position].children == null || dataList[position].children.size < 1) {
            holder.list.visibility = View.GONE
            holder.icon.setImageResource(R.drawable.nqbank_item_nol_substact)
            holder.line.visibility = View.INVISIBLE
            //如果position == expandedPosition，则显示子RV的列表
        } else if (position == expandedPosition) {
            holder.line.visibility = View.VISIBLE
            holder.list.visibility = View.VISIBLE
            // A recycled holder keeps its nested adapter, which is reused and given the new row's
            // children instead of being rebuilt.
            if (holder.list.adapter == null){
                threeAdapter = QbankReportKnowThreeAdapter()
                holder.list.adapter = threeAdapter
            } else {
                threeAdapter = holder.list.adapter as QbankReportKnowThreeAdapter
            }
            if (dataList[position].children != null) {
                threeAdapter.setNewData(dataList[position].children)
            }
            // Only the child list under the last row of this list gets hideLastLine set to true.
            threeAdapter.hideLastLine = position == dataList.size - 1
            holder.icon.setImageResource(R.drawable.nqbank_report_sub_daynight)
        } else {
            holder.icon.setImageResource(R.drawable.nqbank_report_add_daynight)
            holder.list.visibility = View.GONE
            holder.line.visibility = View.INVISIBLE
        }
        // Net effect of this check and the next one: every row but the last shows the line. The
        // last row shows it only while expanded, because as a leaf or collapsed row the branches
        // above already set it invisible.
        if (position == dataList.size - 1) {
            if (isLast) {
                holder.line.visibility = View.INVISIBLE
            }
        } else {
            holder.line.visibility = View.VISIBLE
        }
        if (expandedPosition == position) {
            holder.line.visibility = View.VISIBLE
        }
        // This uses the same single-expansion toggle as the first level, but it only rebinds this
        // nested list.
        holder.container.setOnClickListener {
            if (dataList[position].children != null && dataList[position].children.size > 0) {
                expandedPosition = if (expandedPosition == position) -1 else position
                notifyDataSetChanged()
            }
        }
    }

    class TwoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.qbank_iv_itwo_icon)
        val container: ConstraintLayout = itemView.findViewById(R.id.qbank_cl_itwo)
        val line: View = itemView.findViewById(R.id.qbank_v_itwo_line)
        val title: TextView = itemView.findViewById(R.id.qbank_tv_itwo_title)
        val content: TextView = itemView.findViewById(R.id.qbank_tv_itwo_content)
        val list: RecyclerView = itemView.findViewById(R.id.qbank_rv_itwo_list)

        init {
            list.layoutManager = LinearLayoutManager(itemView.context, OrientationHelper.VERTICAL, false)
        }
    }
}
