/*
 * resetRecords sends the subject and module type to resetDoTitle, showing the progress dialog
 * while it runs. Success posts true to the LiveData handed out by getResetLiveData. Failure posts
 * nothing there and shows a toast instead.
 */
package com.evdanix.qbank.ui.list.viewmodel

import androidx.lifecycle.MutableLiveData
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.network.BaseModleObserver
import com.evdanix.qbank.network.QbankRetrofitManager
import com.evdanix.qbank.network.RequestState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Clears the records of one module (type 2 chapters, 8 specials, 21 test points). */
class QbankPSCViewModel : QbankBaseViewModel() {

    private val resetLiveData = MutableLiveData<Boolean>()

    fun getResetLiveData() = resetLiveData

    fun resetRecords(subId: Long, type: Int) {
        QbankRetrofitManager.getQbankService().resetDoTitle(hashMapOf("subId" to subId, "type" to type))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseModleObserver<String>() {
                override fun updateState(state: RequestState<String>) {
                    when (state.state) {
                        2 -> postShowProgress()
                        1 -> {
                            postDismissProgress()
                            // Only true is ever posted, so observers react to a value arriving,
                            // not to its content.
                            resetLiveData.value = true
                        }
                        0 -> {
                            postDismissProgress()
                            // The toast text says the reset failed.
                            postToast("重置失败")
                        }
                    }
                }
            })
    }
}
