/*
 * Sends a mark for a question to the server through UserPaperApi.submitUserPaper and, on success,
 * publishes the marked index through markedIndex. A progress indicator is shown before the request
 * and dismissed on either outcome.
 */
package com.evdanix.qbank.ui.answer.presenter

import androidx.lifecycle.MutableLiveData
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.network.BaseModleObserver
import com.evdanix.qbank.network.RequestState
import com.evdanix.qbank.ui.answer.api.UserPaperApi

class AnswerViewModel : QbankBaseViewModel() {

    private val answerModel by lazy { UserPaperApi() }

    /**
     * Set only on success, to the index passed to markQuestion, so a failed mark leaves observers
     * with the previous value.
     */
    val markedIndex = MutableLiveData<Int>()

    fun markQuestion(questionId: Long, index: Int, userPaperId: String) {
        postShowProgress()
        answerModel.submitUserPaper(questionId,index,userPaperId,object :BaseModleObserver<String>(){
            override fun updateState(state: RequestState<String>?) {
                // 1: success, 0: failure
                when(state?.state){
                    1 ->{
                        markedIndex.value = index
                        postDismissProgress()
                    }
                    0 ->{
                        postToast("标记失败")
                        postDismissProgress()
                    }
                }
            }
        })
    }
}
