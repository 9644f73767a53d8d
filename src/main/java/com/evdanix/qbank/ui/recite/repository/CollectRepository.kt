/*
 * Sends the two collect list requests to the old qbank service as RxJava streams. Work runs on the
 * IO scheduler, results arrive on the Android main thread, and each subscription is tied to the
 * caller's activity lifecycle. loadCollectList calls getAiRememberedPoints and refreshCollectList
 * calls getAiCollectedPoints, and both forward the caller's jsonMap unchanged.
 */
package com.evdanix.qbank.ui.recite.repository

import com.evdanix.qbank.bean.OldQbankBaseModle
import com.evdanix.qbank.bean.recite.AiCollectListVo
import com.evdanix.qbank.network.QbankRetrofitManager
import com.evdanix.qbank.ui.recite.view.CollectModel
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.HashMap
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observer
/**
 * 收藏Repository
 */
class CollectRepository : CollectModel {

    fun loadCollectList(
            provider: LifecycleProvider<ActivityEvent>,
            jsonMap: HashMap<String, Any>,
            observer: Observer<OldQbankBaseModle<AiCollectListVo>>
    ) {
        // The first argument is the current time in milliseconds as a decimal string, read fresh
        // on every call.
        QbankRetrofitManager.getOldQbankService()
                .getAiRememberedPoints(System.currentTimeMillis().toString(), jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.bindToLifecycle())
                .subscribe(observer)
    }

    fun refreshCollectList(
            provider: LifecycleProvider<ActivityEvent>,
            jsonMap: HashMap<String, Any>,
            observer: Observer<OldQbankBaseModle<AiCollectListVo>>
    ) {
        // Same chain as loadCollectList: bindToLifecycle ends the stream when the activity reaches
        // the matching lifecycle event, so the observer gets nothing after that.
        QbankRetrofitManager.getOldQbankService()
                .getAiCollectedPoints(System.currentTimeMillis().toString(), jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.bindToLifecycle())
                .subscribe(observer)
    }
}
