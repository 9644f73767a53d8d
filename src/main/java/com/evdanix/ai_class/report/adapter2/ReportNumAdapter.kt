/*
 * Shows legend rows in a RecyclerView, where each row is a list of one or two ReportNumInfo
 * entries, each drawn as a colour swatch next to its text. With two or more entries the first two
 * fill the left and right halves. With one entry the right half is hidden. The outer list is given
 * at construction and is not changed afterwards.
 */
package com.evdanix.ai_class.report.adapter2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.ai_class.R
import com.evdanix.ai_class.report.study.bean.ReportNumInfo

class ReportNumAdapter : RecyclerView.Adapter<ReportNumAdapter.NumViewHolder> {

    private val context: Context
    /**
     * Each inner list must hold at least one entry, because list[0] is read unconditionally.
     */
    private var dataList: List<List<ReportNumInfo>>

    class NumViewHolder(view: View, viewType: Int) : RecyclerView.ViewHolder(view) {
        private val rootView = view
        val leftIcon: View = rootView.findViewById(R.id.iv_num_left)
        val leftText: TextView = rootView.findViewById(R.id.tv_num_left)
        val rightIcon: View = rootView.findViewById(R.id.iv_num_right)
        val rightText: TextView = rootView.findViewById(R.id.tv_num_right)
    }

    constructor(mContext: Context, mDataArrayList: List<List<ReportNumInfo>>) {
        this.context = mContext
        this.dataList = mDataArrayList
    }

    override fun onBindViewHolder(holder: NumViewHolder, position: Int) {
        val list = dataList[position]
        // Both branches set visibility explicitly, because recycled holders can still carry a
        // hidden right half from a one-entry row. Entries beyond the second are ignored.
        if (list.size > 1) {
            holder.rightText.visibility = View.VISIBLE
            holder.rightIcon.visibility = View.VISIBLE
            holder.leftIcon.setBackgroundColor(list[0].color)
            holder.leftText.text = list[0].text
            holder.rightIcon.setBackgroundColor(list[1].color)
            holder.rightText.text = list[1].text
        } else {
            holder.rightText.visibility = View.GONE
            holder.rightIcon.visibility = View.GONE
            holder.leftIcon.setBackgroundColor(list[0].color)
            holder.leftText.text = list[0].text
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NumViewHolder {
        // Inflates with the context passed to the constructor, not the parent's.
        val view: View = LayoutInflater.from(context).inflate(R.layout.ai_item_report_num_info, parent, false)
        return NumViewHolder(view, viewType)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
