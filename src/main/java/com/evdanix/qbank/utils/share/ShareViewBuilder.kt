package com.evdanix.qbank.utils.share

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.evdanix.qbank.R
import com.evdanix.qbank.api.QbankAppInfo
import com.evdanix.qbank.bean.report.ReportEntity
import com.evdanix.qbank.utils.StarRatingUtils

/** The view a report is shared as: the subject, the paper, its accuracy and right count. */
class ShareViewBuilder(private val context: Context) {

    fun build(report: ReportEntity, source: Any?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.nqbank_share_report, null)
        view.findViewById<TextView>(R.id.qbank_share_report_subject).text = QbankAppInfo.getCachedData()
        view.findViewById<TextView>(R.id.qbank_share_report_name).text = report.name
        view.findViewById<TextView>(R.id.qbank_share_report_accuracy).text = "正确率 ${StarRatingUtils.toScoreText(report.correct)}%"
        view.findViewById<TextView>(R.id.qbank_share_report_count).text = "答对 ${report.rightCount}/${report.count} 题"
        return view
    }
}
