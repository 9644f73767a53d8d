/*
 * Both list loads go through load. It tells the view loading started and runs the call off the
 * main thread. It ends with onLoadFinish, then onReciteListLoaded with either the result or an
 * empty ReciteCollectASVo. changeCollectState reports back through onCollectResult only on
 * success. Every subscription is composed with the provider's bindToLifecycle, so it is disposed
 * when the activity reaches the matching lifecycle event.
 */
package com.evdanix.qbank.ui.recite.presenter

import com.evdanix.qbank.bean.EmptyVo
import com.evdanix.qbank.bean.recite.ReciteCollectASVo
import com.evdanix.qbank.network.QbankRetrofitManager
import com.evdanix.qbank.network.loading.OldQbankObserver
import com.evdanix.qbank.ui.recite.view.QbankReciteView
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.evdanix.qbank.bean.OldQbankBaseModle

/**
 * 背诵详情Presenter: the entries of an exam point from the collected list (page type 1,
 * loadErrorRecites) or the remembered list (page type 2, loadCollectRecites), and collecting or
 * uncollecting the entry shown.
 */
class QbankRecitePagePresenter(val view: QbankReciteView) {

    fun loadErrorRecites(provider: LifecycleProvider<ActivityEvent>, params: HashMap<String, Any?>) {
        // Each call passes the current time in milliseconds as its first argument.
        load(provider, QbankRetrofitManager.getOldQbankService().getCollectedLemmas(System.currentTimeMillis().toString(), params))
    }

    fun loadCollectRecites(provider: LifecycleProvider<ActivityEvent>, params: HashMap<String, Any?>) {
        load(provider, QbankRetrofitManager.getOldQbankService().getRememberedLemmas(System.currentTimeMillis().toString(), params))
    }

    fun changeCollectState(provider: LifecycleProvider<ActivityEvent>, params: HashMap<String, Any?>) {
        QbankRetrofitManager.getOldQbankService().updateCollectLemma(System.currentTimeMillis().toString(), params)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .compose(provider.bindToLifecycle())
            .subscribe(object : OldQbankObserver<EmptyVo>() {
                override fun onSuccess(data: EmptyVo?) {
                    // The view is told which type was sent; a missing or non-Int type reports 0.
                    view.onCollectResult(params["type"] as? Int ?: 0)
                }
            })
    }

    private fun load(provider: LifecycleProvider<ActivityEvent>, call: Observable<OldQbankBaseModle<ReciteCollectASVo>>) {
        view.onLoadStart()
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .compose(provider.bindToLifecycle())
            .subscribe(object : OldQbankObserver<ReciteCollectASVo>() {
                override fun onSuccess(data: ReciteCollectASVo?) {
                    view.onLoadFinish()
                    view.onReciteListLoaded(data ?: ReciteCollectASVo())
                }

                // Error statuses still end loading and deliver an empty result, so the view leaves
                // its loading state either way. The base handling runs first.
                override fun handleStatus(code: Int, msg: String?, url: String?) {
                    super.handleStatus(code, msg, url)
                    view.onLoadFinish()
                    view.onReciteListLoaded(ReciteCollectASVo())
                }
            })
    }
}
