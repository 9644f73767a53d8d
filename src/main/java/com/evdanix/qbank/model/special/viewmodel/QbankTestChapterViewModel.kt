/*
 * Fetches specials and resets records through the Qbank service on an IO thread and delivers each
 * outcome on the main thread into LiveData the screen observes. One request serves both list
 * levels: mode chooses which LiveData receives the result. A failed load writes null into that
 * same LiveData, so observers must tell null from an empty list.
 */
package com.evdanix.qbank.model.special.viewmodel

import androidx.lifecycle.MutableLiveData
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.special.SpecialListEntity
import com.evdanix.qbank.network.BaseModleObserver
import com.evdanix.qbank.network.QbankRetrofitManager
import com.evdanix.qbank.network.RequestState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The special-practice list: mode 1 loads the first level into specialListData, mode 2 a
 * special's papers into childListData; resetRecord clears the module's records.
 */
class QbankTestChapterViewModel : QbankBaseViewModel() {

    private val specialList = MutableLiveData<ArrayList<SpecialListEntity?>?>()
    private val childList = MutableLiveData<ArrayList<SpecialListEntity?>?>()
    private val resetResult = MutableLiveData<Boolean>()

    fun specialListData() = specialList

    fun childListData() = childList

    fun resetResultData() = resetResult

    fun loadSpecialList(subId: Long, id: Long, mode: Int) {
        val map = HashMap<String, Any>()
        map["subId"] = subId
        // An id of 0 or below leaves specialId out, so the request covers the whole subject rather
        // than one special.
        if (id > 0) {
            map["specialId"] = id
        }
        QbankRetrofitManager.getQbankService().getSpecials(map)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseModleObserver<ArrayList<SpecialListEntity>>() {
                override fun updateState(state: RequestState<ArrayList<SpecialListEntity>>) {
                    when (state.state) {
                        // State 2 shows a cancelable progress, 1 carries the result, 0 the
                        // failure; any other state value is ignored.
                        2 -> postShowCancelableProgress()
                        1 -> {
                            postDismissProgress()
                            // Any mode other than 1 goes to childList. A successful but null body
                            // becomes an empty list for mode 1 and null for the other modes, which
                            // observers then see the same as a failure.
                            if (mode == 1) specialList.value = ArrayList(state.data ?: ArrayList())
                            else childList.value = state.data?.let { ArrayList<SpecialListEntity?>(it) }
                        }
                        0 -> {
                            postDismissProgress()
                            if (mode == 1) specialList.value = null else childList.value = null
                        }
                    }
                }
            })
    }

    /**
     * type is passed to the service unchanged; only success touches resetResult, while failure
     * shows a toast and leaves the LiveData as it was.
     */
    fun resetRecord(subId: Long, type: Int) {
        QbankRetrofitManager.getQbankService().resetDoTitle(hashMapOf("subId" to subId, "type" to type))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseModleObserver<String>() {
                override fun updateState(state: RequestState<String>) {
                    when (state.state) {
                        2 -> postShowProgress()
                        1 -> {
                            postDismissProgress()
                            // Setting true again on a later reset still notifies active observers,
                            // because LiveData dispatches every set even when the value is
                            // unchanged.
                            resetResult.value = true
                        }
                        0 -> {
                            postDismissProgress()
                            postToast("重置失败")
                        }
                    }
                }
            })
    }
}
