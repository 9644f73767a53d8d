package com.evdanix.qbank.ui.wrongset.viewmodel

import androidx.lifecycle.MutableLiveData
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.BaseModle
import com.evdanix.qbank.bean.ExportPdfVo
import com.evdanix.qbank.bean.points.TestingPointsEntity
import com.evdanix.qbank.network.QbankRetrofitManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The wrong-question and collection sets: whether the subject has test points (two tabs), the
 * wrong questions grouped by test point, deleting a point at its level (1, 2, 3) or everything,
 * the edit (PDF export) mode and the export of the marked points. Deletes answer "删除成功" or
 * the server's message; a failed export answers null.
 */
class QbankWrongTopicSetViewModel : QbankBaseViewModel() {

    private val tabStateData = MutableLiveData<Boolean?>()
    private val editMode = MutableLiveData<Boolean?>()
    private val wrongPointsData = MutableLiveData<ArrayList<TestingPointsEntity>?>()
    private val deleteResult = MutableLiveData<String?>()
    private val deletePointsResult = MutableLiveData<String?>()
    private val deletePointResult = MutableLiveData<String?>()
    private val clearAllResult = MutableLiveData<String?>()
    private val collectStateData = MutableLiveData<Boolean?>()
    private val exportPdfResult = MutableLiveData<ExportPdfVo?>()

    fun getTabStateData() = tabStateData
    fun getEditMode() = editMode
    fun getWrongPointsData() = wrongPointsData
    fun getDeleteResult() = deleteResult
    fun getDeletePointsResult() = deletePointsResult
    fun getDeletePointResult() = deletePointResult
    fun getClearAllResult() = clearAllResult
    fun getCollectStateData() = collectStateData
    fun getExportPdfResult() = exportPdfResult

    fun setEditMode(edit: Boolean) {
        editMode.value = edit
    }

    fun isEditMode(): Boolean = editMode.value == true

    /** Two tabs (by paper, by test point) when the subject has test points. */
    fun requestTabState(subId: Long) {
        call(QbankRetrofitManager.getQbankService().queryModelPoint(hashMapOf("subId" to subId)),
            { tabStateData.value = it == true }, { tabStateData.value = false })
    }

    /** The wrong questions (listType 0) or collected ones (1) by test point. */
    fun loadWrongPoints(subId: Long, pageNum: Int, listType: Int, mode: Int) {
        call(QbankRetrofitManager.getQbankService().getTitleStatistic(hashMapOf("subId" to subId, "pageNum" to pageNum,
            "mold" to mold(listType), "mode" to mode)), { wrongPointsData.value = it ?: ArrayList() }, { wrongPointsData.value = null })
    }

    /** Deletes the questions of a point at its level: 1 the top one, 2 the second, 3 the third. */
    fun operatePoint(subId: Long, pointId: Long?, level: Int, listType: Int, type: Int, info: HashMap<String, Any>) {
        val result = when (level) { 1 -> deleteResult; 2 -> deletePointsResult; else -> deletePointResult }
        delete(hashMapOf("subId" to subId, "pointId" to (pointId ?: 0L), "level" to level, "mold" to mold(listType), "type" to type, "info" to info), result)
    }

    /** Clears the whole wrong-question set. */
    fun clearWrong(subId: Long, type: Int, info: HashMap<String, Any>) {
        delete(hashMapOf("subId" to subId, "all" to true, "mold" to mold(0), "type" to type, "info" to info), clearAllResult)
    }

    /** Clears the whole collection; afterwards there is nothing left to clear. */
    fun clearCollect(subId: Long, pageNum: Int, pointId: Long, level: Int, type: Int, info: HashMap<String, Any>) {
        QbankRetrofitManager.getQbankService().deleteTitle(hashMapOf("subId" to subId, "all" to true, "mold" to mold(1), "type" to type, "info" to info))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                clearAllResult.value = if (it.code == 200) "删除成功" else it.msg
                if (it.code == 200) collectStateData.value = false
            }, { clearAllResult.value = null })
    }

    /** Exports the wrong questions of the marked points ("3,7,") as a PDF to download. */
    fun exportPdf(subId: Long, pointIds: String) {
        postShowProgress()
        call(QbankRetrofitManager.getQbankService().exportPdf(hashMapOf("subId" to subId, "pointIds" to pointIds)),
            { postDismissProgress(); exportPdfResult.value = it }, { postDismissProgress(); exportPdfResult.value = null })
    }

    private fun mold(listType: Int) = if (listType == 1) "SC" else "CT"

    private fun delete(map: HashMap<String, Any>, result: MutableLiveData<String?>) {
        QbankRetrofitManager.getQbankService().deleteTitle(map)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result.value = if (it.code == 200) "删除成功" else it.msg }, { result.value = null })
    }

    private fun <T> call(request: Observable<BaseModle<T>>, onSuccess: (T?) -> Unit, onError: () -> Unit) {
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ if (it.code == 200) onSuccess(it.result) else onError() }, { onError() })
    }
}
