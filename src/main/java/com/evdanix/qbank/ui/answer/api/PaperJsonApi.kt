/*
 * Sends a caller-built parameter map to the same getChapterDetailList endpoint that PaperApi uses
 * for type-based papers. It subscribes on the io scheduler and delivers the PaperEntity reply to
 * the observer on the main thread.
 */
package com.evdanix.qbank.ui.answer.api

import com.evdanix.qbank.bean.BaseModle
import com.evdanix.qbank.bean.answer.PaperEntity
import com.evdanix.qbank.network.QbankRetrofitManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observer
class PaperJsonApi {
    /**
     * 提交json
     */
    fun submitJson(jsonMap: HashMap<String, Any?>, observer: Observer<BaseModle<PaperEntity>>) {
        QbankRetrofitManager.getQbankService()
            .getChapterDetailList(jsonMap as HashMap<String, Any>)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }
}
