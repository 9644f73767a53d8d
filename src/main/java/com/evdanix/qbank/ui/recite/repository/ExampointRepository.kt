package com.evdanix.qbank.ui.recite.repository

import com.evdanix.qbank.bean.OldQbankBaseModle
import com.evdanix.qbank.bean.recite.AiExampointListVo
import com.evdanix.qbank.network.QbankRetrofitManager
import com.evdanix.qbank.ui.recite.view.ExampointModel
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.HashMap
import l.a.j0.b
import l.a.v

/**
 * 考点Repository
 */
class ExampointRepository : ExampointModel {

    fun getExampointList(
            provider: LifecycleProvider<ActivityEvent>,
            jsonMap: HashMap<String, Any>,
            observer: v<OldQbankBaseModle<AiExampointListVo>>
    ) {
        // Each call passes the current time in milliseconds as a string, so this argument differs
        // on every request. Results arrive on the main thread and end with the activity lifecycle.
        QbankRetrofitManager.instance.getOldQbankService()
                .fetchExampointList(System.currentTimeMillis().toString(), jsonMap)
                .subscribeOn(b.b())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.bindToLifecycle())
                .subscribe(observer)
    }


}
