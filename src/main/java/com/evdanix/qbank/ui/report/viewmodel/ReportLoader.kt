package com.evdanix.qbank.ui.report.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.evdanix.qbank.R
import com.evdanix.qbank.api.QbankIntentBuilder
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.report.ReportEntity
import com.evdanix.qbank.network.BaseModleObserver
import com.evdanix.qbank.network.QbankRetrofitManager
import com.evdanix.qbank.network.RequestState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * What the report screens' view models share: loading a report by its user paper id into
 * reportLiveData (hiding the content while it fails; a failure with a network shows the "server
 * busy" dialog), the difficulty icon, the chart's axis maximum and the routes from a report back
 * to the answer screen (analysis of one, all or the wrong questions) or to a new paper of the
 * same kind.
 */
open class ReportLoader : QbankBaseViewModel() {

    @get:JvmName("reportData")
    val reportLiveData = MutableLiveData<ReportEntity>()
    /** true hides the report content (nothing loaded yet or the load failed). */
    val visibilityLiveData = MutableLiveData<Boolean>()
    @get:JvmName("showDialogData")
    val showDialogLiveData = MutableLiveData<Boolean>()

    fun loadReport(userPaperId: String?) {
        QbankRetrofitManager.getQbankService().getReports(hashMapOf("userPaperId" to (userPaperId ?: "")))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseModleObserver<ReportEntity>() {
                override fun updateState(state: RequestState<ReportEntity>) {
                    when (state.state) {
                        2 -> postShowProgress()
                        1 -> {
                            postDismissProgress()
                            visibilityLiveData.value = false
                            reportLiveData.value = state.data
                        }
                        0 -> {
                            postDismissProgress()
                            visibilityLiveData.value = true
                            showDialogLiveData.value = true
                        }
                    }
                }
            })
    }

    fun getDifficultyIcon(difficulty: Int): Int = when {
        difficulty <= 2 -> R.drawable.nqbank_report_difficulty_easy
        difficulty <= 4 -> R.drawable.nqbank_report_difficulty_middle
        else -> R.drawable.nqbank_report_difficulty_hard
    }

    /** The accuracy axis reaches 100, or the highest point when one is above it. */
    fun axisMaximum(list: List<ReportEntity.Correc>?): Float = maxOf(100f, list?.maxOfOrNull { it.correct } ?: 0f)

    /** Opens the answer screen at one question of the report (analysis mode 1). */
    fun openTitle(context: Context, titleId: Long, reportId: String?, userPaperNumber: String?, source: Int, classId: Int, classInfo: HashMap<*, *>?) {
        QbankIntentBuilder(context, source, 100).setQbankId(reportId).setPaperNumber(userPaperNumber).setJumpTitleId(titleId)
            .setAnalysisMode(1).setClassId(classId).setClassInfo(classInfo).launch()
    }

    /** Opens the analysis of all questions (mode 1) or only the wrong ones (mode 2). */
    fun openAnalysis(context: Context, mode: Int, reportId: String?, userPaperNumber: String?, source: Int, classId: Int, classInfo: HashMap<*, *>?) {
        QbankIntentBuilder(context, source, 100).setQbankId(reportId).setPaperNumber(userPaperNumber)
            .setAnalysisMode(mode).setClassId(classId).setClassInfo(classInfo).launch()
    }

    /** Starts a new paper of the same kind. */
    fun startAgain(context: Context, reportId: String?, source: Int, classId: Int, classInfo: HashMap<*, *>?, paperName: String?, workClass: Int) {
        QbankIntentBuilder(context, source, -1).setQbankId(reportId).setClassId(classId).setClassInfo(classInfo)
            .setPaperName(paperName).setWorkClass(workClass).launch()
    }

    fun consultSource(source: Int): String = "c_report_$source"
}
