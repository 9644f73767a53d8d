/*
 * Binds the first level of a report's knowledge-point tree: each row shows a point name, a colored
 * count line and an icon marking it as a leaf, collapsed or expanded. Only one row is expanded at
 * a time, tracked by expandedPosition, and tapping a row with children toggles it and rebinds the
 * whole list. The expanded row fills its nested list with the point's children, through
 * QbankReportKnowThreeAdapter for report types 3 and 5 and through ReportKnowTwoAdapter otherwise.
 * The count text comes from buildCountText, which the second level also calls.
 */
package com.evdanix.qbank.adpater.report

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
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

//报告知识点模块1级列表适配器
class ReportKnowOneAdapter : RecyclerView.Adapter<ReportKnowOneAdapter.OneViewHolder>() {
    var dataList: List<ReportEntity.PointInfos> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Set from the parent in onCreateViewHolder, so it is ready before the first bindItem, where
     * buildCountText needs it for the highlight color.
     */
    lateinit var context: Context
    var expandedPosition = -1
    /**
     * Picks the child adapter: 3 or 5 uses QbankReportKnowThreeAdapter directly, and any other
     * value uses ReportKnowTwoAdapter.
     */
    var reportType = 0

    override fun getItemCount() = dataList.size

    override fun onBindViewHolder(holder: OneViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OneViewHolder {
        context = parent.context
        return OneViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.nqbank_item_report_know_one, parent, false))
    }


    fun bindItem(holder: OneViewHolder, position: Int) {
        holder.title.text = dataList[position].pointName
        // A null hasNumberMap turns each count into the text "null", which is then shown and
        // colored like a number.
        @Suppress("ReplaceJavaStaticMethodWithKotlinAnalog") val string = buildCountText(context,dataList[position].hasNumberMap?.totleCount.toString(),dataList[position].hasNumberMap?.rightCount.toString())
        holder.content.text =string
        if (position == dataList.size - 1) {
            holder.line.visibility = View.INVISIBLE
        }
        //如果没有子知识点
        if (dataList[position].children == null || dataList[position].children.size < 1) {
            holder.list.visibility = View.GONE
            holder.icon.setImageResource(R.drawable.nqbank_item_nol_substact)
            holder.line.visibility = View.INVISIBLE
            //如果position == expandedPosition，则显示子RV的列表
        } else if (position == expandedPosition) {
            holder.line.visibility = View.VISIBLE
            holder.list.visibility = View.VISIBLE
            holder.icon.setImageResource(R.drawable.nqbank_report_sub_daynight)
            //报告类型为3或5时，子知识点直接交给三级适配器显示
            if (reportType ==3 || reportType ==5){
                // A fresh child adapter is built on every bind of the expanded row, replacing
                // whatever the nested list held.
                threeAdapter = QbankReportKnowThreeAdapter()
                holder.list.adapter = threeAdapter
                threeAdapter.hideLastLine = true
                threeAdapter.setNewData(dataList[position].children)
            }else{
                twoAdapter = ReportKnowTwoAdapter(dataList[position].children, position == dataList.size - 1)
                holder.list.adapter = twoAdapter
            }

        } else {
            holder.icon.setImageResource(R.drawable.nqbank_report_add_daynight)
            holder.list.visibility = View.GONE
            holder.line.visibility = View.INVISIBLE
        }
        // position is captured at bind time, which stays correct because each toggle rebinds every
        // row. Example: with row 2 expanded, tapping row 2 sets -1, while tapping row 4 sets 4 and
        // collapses row 2.
        holder.container.setOnClickListener {
            if (dataList[position].children != null && dataList[position].children.size > 0) {
                expandedPosition = if (expandedPosition == position) -1 else position
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Hold the child adapter most recently attached by bindItem and stay uninitialized until a
     * matching row is expanded.
     */
    lateinit var twoAdapter: ReportKnowTwoAdapter
    lateinit var threeAdapter: QbankReportKnowThreeAdapter


    class OneViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.qbank_iv_ione_icon)
        val container: ConstraintLayout = itemView.findViewById(R.id.qbank_cl_ione)
        val line: View = itemView.findViewById(R.id.qbank_iv_ione_line)
        val title: TextView = itemView.findViewById(R.id.qbank_tv_ione_title)
        val content: TextView = itemView.findViewById(R.id.qbank_tv_ione_content)
        val list: RecyclerView = itemView.findViewById(R.id.qbank_rv_ione_list)

        init {
            list.layoutManager = LinearLayoutManager(itemView.context, OrientationHelper.VERTICAL, false)
        }
    }

    companion object {
        /**
         * Example: total "12" and right "9" give 共12道试题，答对9道. The first span covers indexes 1 to
         * 3, the 12. The first 对 sits at index 8, so the second span covers index 9, the 9.
         */
        fun buildCountText(context: Context, totalCount: String, rightCount: String): SpannableStringBuilder {
            val text1 = "共"
            val str1 = text1 + totalCount
            val spannableStringBuilder = SpannableStringBuilder(str1)
            val color = context.resources.getColor(R.color.qbank_color_main)
            val foregroundColorSpan = ForegroundColorSpan(color)
            val colorStartIndex = 1
            val colorEndIndex = totalCount.length + 1
            spannableStringBuilder.setSpan(ForegroundColorSpan(color), colorStartIndex, colorEndIndex, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
            val text2 = "道试题，答对"

            val str2 = text2 + rightCount + "道"
            spannableStringBuilder.append(str2)
            val rightCountStart = spannableStringBuilder.indexOf("对") + 1
            val rightCountEnd = rightCountStart + rightCount.length

            Log.e("knowone", "str2:${spannableStringBuilder.length}" +"dui: ${spannableStringBuilder.indexOf("对") + 1}")

            // This reuses the earlier span object while the first setSpan got its own instance, so
            // the two colored ranges stay separate.
            spannableStringBuilder.setSpan(foregroundColorSpan, rightCountStart, rightCountEnd, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE)
            return spannableStringBuilder

        }

    }
}
