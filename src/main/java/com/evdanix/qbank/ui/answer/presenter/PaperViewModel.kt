/*
 * Loads a paper through a JSON request to PaperJsonApi and exposes the result through paper, with
 * networkError telling observers whether the last load failed. The request's state codes drive the
 * base view model's progress, content and error states.
 */
package com.evdanix.qbank.ui.answer.presenter

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.NetworkUtils
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.answer.PaperEntity
import com.evdanix.qbank.network.BaseModleObserver
import com.evdanix.qbank.network.RequestState
import com.evdanix.qbank.ui.answer.api.PaperJsonApi
import java.util.HashMap

class PaperViewModel : QbankBaseViewModel() {

    val paper = MutableLiveData<PaperEntity>()

    /**
     * True when the request failed or succeeded without data, and false when a paper was
     * delivered.
     */
    val networkError = MutableLiveData<Boolean>()

    private val model = PaperJsonApi()

    /**
     * Sent unchanged as the "modelType" parameter in every loadPaper request.
     */
    private val modelType = 4

    fun loadPaper(type: Int, id: String, foreignId: Long) {
        val params = HashMap<String, Any>()
        params["modelType"] = modelType
        params["type"] = type
        params["id"] = id
        // -1 means no foreign id
        if (foreignId != -1L) {
            params["foreignId"] = foreignId
        }
        // The cast widens the map's value type to nullable to match submitJson's parameter; every
        // value put above is non-null.
        model.submitJson(params as HashMap<String, Any?>, object : BaseModleObserver<PaperEntity>() {
            override fun updateState(state: RequestState<PaperEntity>?) {
                // 2: loading, 1: success, 0: failure
                when (state?.state) {
                    1 -> {
                        postDismissProgress()
                        val data = state.data
                        if (data != null) {
                            networkError.value = false
                            paper.value = data
                        } else {
                            // A success with null data is handled like a failure: networkError is
                            // set, but the content state is shown rather than the error state.
                            networkError.value = true
                            postContentState()
                        }
                    }
                    2 -> {
                        postShowProgress()
                    }
                    0 -> {
                        postDismissProgress()
                        networkError.value = true
                        // networkError is always true here; content state is shown when
                        // NetworkUtils.isConnected() is true, otherwise the error state.
                        if (NetworkUtils.isConnected()) {
                            postContentState()
                        } else {
                            postErrorState()
                        }
                    }
                }
            }
        })
    }
}
