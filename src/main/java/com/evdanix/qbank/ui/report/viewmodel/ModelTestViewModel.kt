package com.evdanix.qbank.ui.report.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.evdanix.qbank.bean.report.ReportEntity

/** The mock-exam report's view model: see ReportLoader; the ranking opens on the host. */
class ModelTestViewModel : ReportLoader() {

    private val guide = MutableLiveData<Boolean>()

    fun reportLiveData() = reportLiveData
    fun contentHiddenLiveData() = visibilityLiveData
    fun guideLiveData() = guide

    fun rankingText(ranking: Int, total: Int) = "$ranking/$total"

    fun useTimeText(seconds: Long) = "${seconds / 60}分${seconds % 60}秒"

    fun pointNameText(name: String?) = "易错考点  ${name ?: ""} "

    /** The mock exam's ranking list: no screen in the program shows it, so the user is told. */
    fun openRanking(context: Context, userPaperNumber: String?, reportId: String?, examId: Long, classifyId: String?, name: String?, mockType: Int) {
        postToast("排行榜暂未开放")
    }
}
