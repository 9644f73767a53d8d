/*
 * Lists knowledge points, each with a title, a count line and a divider. The count line is built
 * by ReportKnowOneAdapter.buildCountText from the total and right counts. The hideLastLine flag
 * lets the owner hide the divider under the final row.
 */
package com.evdanix.qbank.adpater.report

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.report.ReportEntity

/**
 *Describe: 数据报告知识点
 */
class QbankReportKnowThreeAdapter : BaseQuickAdapter<ReportEntity.PointInfos, QbankReportKnowThreeAdapter.KnowThreeViewHolder> {
    //是否隐藏当前group最后一条数据分割线
    var hideLastLine: Boolean = false

    constructor() : super(R.layout.nqbank_item_report_know_three) {

    }

    class KnowThreeViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val lineView: View = itemView.findViewById(R.id.qbank_v_ithree_line2)
        val titleView: TextView = itemView.findViewById(R.id.qbank_tv_ithree_title)
        val contentView: TextView = itemView.findViewById(R.id.qbank_tv_ithree_content)
    }

    override fun convert(helper: KnowThreeViewHolder, item: ReportEntity.PointInfos) {
        helper?.titleView?.text = item?.pointName

        val pointInfo = item?.hasNumberMap
        val countText = ReportKnowOneAdapter.buildCountText(mContext, pointInfo?.totleCount.toString(), pointInfo?.rightCount.toString());
        helper?.contentView?.text = countText

        // The line is first reset to visible because rows are recycled; only the last item may
        // then hide it.
        helper?.lineView?.visibility = View.VISIBLE
        // The last row is found by equality with the final data element, so an earlier item equal
        // to that element is also treated as last.
        if (item == mData[mData.size - 1]) {
            //最后一条过滤显示分割线
            if (hideLastLine) {
                helper?.lineView?.visibility = View.INVISIBLE
            }
        }
    }
}
