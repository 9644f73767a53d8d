/*
 * Keeps the training topic list and paper results in LiveData, loading them through
 * TrainingRepository. Each request state is mapped onto the base view model's progress and
 * page-state calls. The repository delivers results on the main thread, which the direct value
 * assignments here rely on.
 */
package com.evdanix.qbank.ui.training.viewmodel

import androidx.lifecycle.MutableLiveData
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.answer.PaperEntity
import com.evdanix.qbank.bean.training.QbankTopicTrainingEntity
import com.evdanix.qbank.network.BaseModleObserver
import com.evdanix.qbank.network.RequestState
import com.evdanix.qbank.ui.training.api.TrainingRepository
import java.util.HashMap

class TrainingViewModel : QbankBaseViewModel() {
    private var repository: TrainingRepository = TrainingRepository()
    val topicLiveData: MutableLiveData<QbankTopicTrainingEntity> = MutableLiveData()
    val paperLiveData: MutableLiveData<PaperEntity> = MutableLiveData()

    fun loadTopics(subId:Long) {
        val map: HashMap<String, Any> = HashMap()
        map["subId"] = subId
        repository.fetchTrainingTopics(map, object : BaseModleObserver<QbankTopicTrainingEntity>() {
            override fun updateState(t: RequestState<QbankTopicTrainingEntity>?) {
                // State 2 shows progress, 1 dismisses it and publishes the result, and 0 dismisses
                // it and signals an error. A null t or any other code does nothing.
                when (t?.state) {
                    2 -> postShowProgress()
                    1 -> {
                        postDismissProgress()
                        if (t.data != null) {
                            postEmptyState()
                            topicLiveData.value = t.data
                        } else {
                            topicLiveData.value = null
                            postContentState()
                        }
                    }
                    0 -> {
                        postDismissProgress()
                        postErrorState()
                        // On failure observers receive null, so they must handle a missing topic
                        // entity.
                        topicLiveData.value = null
                    }
                }
            }
        })
    }

    /**
     * The caller supplies the whole request map, and it goes to the repository as given.
     */
    fun loadPaper(params: HashMap<String, Any>) {
        repository.fetchPaper(params, object : BaseModleObserver<PaperEntity>() {
            override fun updateState(t: RequestState<PaperEntity>?) {
                when (t?.state) {
                    // Unlike loadTopics, this shows a cancelable progress and never touches the
                    // page state. A failure still publishes null to paperLiveData.
                    2 -> postShowCancelableProgress()
                    1 -> {
                        postDismissProgress()
                        paperLiveData.value = t.data
                    }
                    0 -> {
                        postDismissProgress()
                        paperLiveData.value = null
                    }
                }
            }
        })
    }
}
