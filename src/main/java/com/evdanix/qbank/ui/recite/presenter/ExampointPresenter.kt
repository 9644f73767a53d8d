/*
 * Requests the exam point list through ExampointRepository and passes a successful result, which
 * may be null, to showExampointList.
 */
package com.evdanix.qbank.ui.recite.presenter

import com.evdanix.qbank.bean.recite.AiExampointListVo
import com.evdanix.qbank.network.loading.OldQbankObserver
import com.evdanix.qbank.ui.recite.repository.ExampointRepository
import com.evdanix.qbank.ui.recite.view.ExampointView
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.ActivityEvent
import java.util.HashMap

/**
 * 考点Presenter
 */
class ExampointPresenter(val view: ExampointView) {
    private val repository: ExampointRepository

    init {
        repository = ExampointRepository()
    }

    fun loadExampointList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>) {
        // Only onSuccess is overridden, so failures get only OldQbankObserver's own handling and
        // the view receives no error callback.
        repository.getExampointList(provider, jsonMap, object : OldQbankObserver<AiExampointListVo>() {
            override fun onSuccess(vo: AiExampointListVo?) {
                view.showExampointList(vo)
            }

        })
    }

}
