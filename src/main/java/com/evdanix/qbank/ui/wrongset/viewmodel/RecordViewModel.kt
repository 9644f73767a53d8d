/*
 * Loads the subject's answering records one page at a time and posts each page to recordLiveData.
 * A successful page with no data becomes an empty list, while a failure posts null, so observers
 * can tell an empty page from a failed one. openRecord passes a record's paper type, status and
 * ids to QbankIntentBuilder, which picks the screen.
 */
package com.evdanix.qbank.ui.wrongset.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.evdanix.qbank.api.QbankAppInfo
import com.evdanix.qbank.api.QbankIntentBuilder
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.QuestionRecordEntity
import com.evdanix.qbank.network.BaseModleObserver
import com.evdanix.qbank.network.QbankRetrofitManager
import com.evdanix.qbank.network.RequestState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The answering records of the subject, page by page (null posted for a failed page), and
 * reopening one: a submitted paper opens its report, one under way goes on.
 */
class RecordViewModel : QbankBaseViewModel() {

    private val recordLiveData = MutableLiveData<List<QuestionRecordEntity>?>()

    fun getRecordLiveData() = recordLiveData

    fun loadRecordList(pageIndex: Int, pageSize: Int, showLoading: Boolean) {
        QbankRetrofitManager.getQbankService()
            .getDidRecords(hashMapOf("subId" to QbankAppInfo.getSyncTime(), "pageNum" to pageIndex, "pageSize" to pageSize))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseModleObserver<List<QuestionRecordEntity>>() {
                override fun updateState(state: RequestState<List<QuestionRecordEntity>>) {
                    when (state.state) {
                        // The progress shows only when showLoading is set, but it is dismissed on
                        // success or failure either way.
                        2 -> if (showLoading) postShowProgress()
                        1 -> {
                            postDismissProgress()
                            recordLiveData.value = state.data ?: ArrayList()
                        }
                        0 -> {
                            postDismissProgress()
                            recordLiveData.value = null
                        }
                    }
                }
            })
    }

    fun openRecord(context: Context, record: QuestionRecordEntity) {
        // paperType goes in as the builder's source and doStatus as its third argument. paperId
        // becomes the qbank id and userPaperId the paper number.
        QbankIntentBuilder(context, record.paperType, record.doStatus)
            .setQbankId(record.paperId.toString())
            .setPaperNumber(record.userPaperId)
            .setPaperName(record.paperName)
            .launch()
    }

    /** No records: the no-data page. */
    fun showEmptyState() {
        postContentState()
    }
}
