package com.evdanix.qbank.ui.report.viewmodel

import com.evdanix.qbank.bean.report.ReportEntity

/** The practice report's view model: see ReportLoader. A paper passes at 60% accuracy. */
class PractiseViewModel : ReportLoader() {

    private var recreated = false

    fun getReportLiveData() = reportLiveData
    fun getShowBgLiveData() = visibilityLiveData
    fun getShowDialogLiveData() = showDialogLiveData
    fun getConsultSource(source: Int) = consultSource(source)
    fun isPassed(correct: Double) = correct >= 60
    fun getAxisMaximum(list: List<ReportEntity.Correc>?) = axisMaximum(list)
    fun isRecreated() = recreated
    fun setRecreated(recreated: Boolean) { this.recreated = recreated }

    /** The rings' fill: the share of questions answered right. */
    fun getProgress(source: Int, report: ReportEntity): Double = if (report.count > 0) report.rightCount.toDouble() / report.count else 0.0
}
