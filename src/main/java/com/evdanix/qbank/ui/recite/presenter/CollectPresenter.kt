/*
 * Connects a CollectView to CollectRepository: each call starts a lifecycle-bound request and
 * sends the result back to the view. A successful response goes to showCollectList and may be
 * null. Any status that reaches handleStatus first gets the base handling, then showCollectError.
 * The two entry points differ only in which repository method they call.
 */
package com.evdanix.qbank.ui.recite.presenter

import com.evdanix.qbank.bean.recite.AiCollectListVo
import com.evdanix.qbank.network.loading.OldQbankObserver
import com.evdanix.qbank.ui.recite.repository.CollectRepository
import com.evdanix.qbank.ui.recite.view.CollectView
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.ActivityEvent
import java.util.HashMap

/**
 * 收藏Presenter
 */
class CollectPresenter(val view: CollectView) {
    private val repository: CollectRepository

    /**
     * One repository is created for each presenter and shared by both requests.
     */
    init {
        repository = CollectRepository()
    }

    fun loadCollectList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>) {
        repository.loadCollectList(provider, jsonMap, object : OldQbankObserver<AiCollectListVo>() {
            override fun onSuccess(vo: AiCollectListVo?) {
                view.showCollectList(vo)
            }

            // super is called first so the observer's default status handling still runs before
            // the view shows its error state.
            override fun handleStatus(code: Int, msg: String?, detail: String?) {
                super.handleStatus(code, msg, detail)
                view.showCollectError()
            }
        })
    }

    fun refreshCollectList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>){
        repository.refreshCollectList(provider, jsonMap, object: OldQbankObserver<AiCollectListVo>() {
            override fun onSuccess(vo: AiCollectListVo?) {
                view.showCollectList(vo)
            }

            override fun handleStatus(code: Int, msg: String?, detail: String?) {
                super.handleStatus(code, msg, detail)
                view.showCollectError()
            }
        })
    }

}
