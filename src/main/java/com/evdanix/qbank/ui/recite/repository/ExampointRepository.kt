/*
 * Fetches the exam point list through getAiExampoints, running the call on the IO scheduler,
 * delivering on the main thread and binding it to the activity lifecycle.
 */
package com.evdanix.qbank.ui.recite.repository

import com.evdanix.qbank.bean.OldQbankBaseModle
import com.evdanix.qbank.bean.recite.AiExampointListVo
import com.evdanix.qbank.network.QbankRetrofitManager
import com.evdanix.qbank.ui.recite.view.ExampointModel
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.HashMap
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observer
/**
 * 考点Repository
 */
class ExampointRepository : ExampointModel {

    fun getExampointList(
            provider: LifecycleProvider<ActivityEvent>,
            jsonMap: HashMap<String, Any>,
            observer: Observer<OldQbankBaseModle<AiExampointListVo>>
    ) {
        // A fresh currentTimeMillis string is the first argument, jsonMap is forwarded as given,
        // and the observer receives the wrapped OldQbankBaseModle response.
        QbankRetrofitManager.getOldQbankService()
                .getAiExampoints(System.currentTimeMillis().toString(), jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.bindToLifecycle())
                .subscribe(observer)
    }


}
