/*
 * Gives the report screens their data through ReportLoader under several names. The report, the
 * hide-content flag and the dialog flag are each one LiveData reached by more than one getter, so
 * an observer on any alias sees the same values. It adds screen flags, the ring and score
 * fractions, the score split into whole and decimal text, and navigation aliases that forward to
 * openTitle, openAnalysis and startAgain with fixed modes.
 */
package com.evdanix.qbank.ui.report.viewmodel

import android.content.Context
import com.evdanix.qbank.bean.report.ReportEntity

/** The report screens' (AI, exam, plain practice) view model: see ReportLoader. */
class ReportViewModel : ReportLoader() {

    /**
     * Screen flags the host sets and reads back. This class never acts on them, and they last only
     * as long as this view model does.
     */
    private var nightMode = false
    private var recreating = false
    var isDayNightChanged = false

    /**
     * This is the same object as getReportHiddenLiveData and visibilityLiveData, so it carries the
     * values loadReport posts.
     */
    val contentLiveData get() = visibilityLiveData
    val dialogLiveData get() = showDialogLiveData

    fun getReportLiveData() = reportLiveData
    fun getReportHiddenLiveData() = visibilityLiveData
    fun getShowDialogLiveData() = showDialogLiveData

    fun isNightMode() = nightMode
    fun setNightMode(night: Boolean) { nightMode = night }
    fun isRecreating() = recreating
    fun setRecreating(recreating: Boolean) { this.recreating = recreating }

    /**
     * The ring's fill is the report's correct value divided by 100, which turns a percentage into
     * a fraction of the full ring.
     */
    fun calcProgress(report: ReportEntity): Float = (report.correct / 100).toFloat()
    fun calculateProgress(report: ReportEntity): Float = calcProgress(report)
    /**
     * A score of zero or below gives 0 instead of being used as the divisor.
     */
    fun getScoreProgress(report: ReportEntity): Float = if (report.score > 0) (report.correct / report.score).toFloat() else 0f
    fun calcMaxAxisValue(list: List<ReportEntity.Correc>?): Float = axisMaximum(list)
    fun calculateMaxValue(list: List<ReportEntity.Correc>?): Float = axisMaximum(list)
    fun getMaxCorrect(list: List<ReportEntity.Correc>?): Float = axisMaximum(list)
    fun isGoodScore(correct: Double) = correct >= 60
    fun getConsultSource(source: Int) = consultSource(source)

    /** "85.5" → "85", ".5"; a whole score has no decimal part. */
    fun formatScore(score: String): String = score.removeSuffix(".0")
    /**
     * "85.5" gives "85", and "85.0" also gives "85" because formatScore drops the ".0" first.
     */
    fun formatScoreInteger(score: String): String = formatScore(score).substringBefore(".")
    /**
     * Only the exact suffix ".0" is dropped, so "85.0" has no decimal part while "85.50" keeps
     * ".50".
     */
    fun formatScoreDecimal(score: String): String = formatScore(score).let { if (it.contains(".")) "." + it.substringAfter(".") else "" }

    /**
     * These three single-question openers all reach openTitle, so each opens the answer screen at
     * titleId in analysis mode 1.
     */
    fun openQuestion(context: Context, titleId: Long, reportId: String?, userPaperNumber: String?, source: Int, classId: Int, classInfo: HashMap<*, *>?) =
        openTitle(context, titleId, reportId, userPaperNumber, source, classId, classInfo)
    fun openTitleAnalysis(context: Context, titleId: Long, reportId: String?, userPaperNumber: String?, source: Int, classId: Int, classInfo: HashMap<*, *>?) =
        openTitle(context, titleId, reportId, userPaperNumber, source, classId, classInfo)
    fun openAnswerCard(context: Context, titleId: Long, reportId: String?, userPaperNumber: String?, source: Int, classId: Int, classInfo: HashMap<*, *>?) =
        openTitle(context, titleId, reportId, userPaperNumber, source, classId, classInfo)
    fun openAllResolution(context: Context, reportId: String?, userPaperNumber: String?, source: Int, classId: Int, classInfo: HashMap<*, *>?) =
        openAnalysis(context, 1, reportId, userPaperNumber, source, classId, classInfo)
    fun openAllAnalysis(context: Context, reportId: String?, userPaperNumber: String?, source: Int, classId: Int, classInfo: HashMap<*, *>?) =
        openAnalysis(context, 1, reportId, userPaperNumber, source, classId, classInfo)
    /**
     * Mode 2 shows only the wrong questions, while the two "all" openers above pass mode 1.
     */
    fun openWrongResolution(context: Context, reportId: String?, userPaperNumber: String?, source: Int, classId: Int, classInfo: HashMap<*, *>?) =
        openAnalysis(context, 2, reportId, userPaperNumber, source, classId, classInfo)
    fun openWrongAnalysis(context: Context, reportId: String?, userPaperNumber: String?, source: Int, classId: Int, classInfo: HashMap<*, *>?) =
        openAnalysis(context, 2, reportId, userPaperNumber, source, classId, classInfo)
    /**
     * These three openers forward to startAgain, which starts a new paper of the same kind rather
     * than reopening this report's paper.
     */
    fun goOn(context: Context, reportId: String?, userPaperNumber: String?, source: Int, classId: Int, classInfo: HashMap<*, *>?, paperName: String?, workClass: Int) =
        startAgain(context, reportId, source, classId, classInfo, paperName, workClass)
    fun continueExercise(context: Context, reportId: String?, userPaperNumber: String?, source: Int, classId: Int, classInfo: HashMap<*, *>?, paperName: String?, workClass: Int) =
        startAgain(context, reportId, source, classId, classInfo, paperName, workClass)
    fun startSameTypeExam(context: Context, reportId: String?, userPaperNumber: String?, source: Int, classId: Int, classInfo: HashMap<*, *>?, paperName: String?, workClass: Int) =
        startAgain(context, reportId, source, classId, classInfo, paperName, workClass)
}
