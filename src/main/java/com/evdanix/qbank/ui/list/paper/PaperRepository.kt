/*
 * Loads paper lists through two service endpoints that take the same parameter map and return
 * BaseModle<PapersEntity>. Each method runs the request on the IO scheduler and hands results or
 * errors to the caller's observer on the Android main thread.
 */
package com.evdanix.qbank.ui.list.paper

import com.evdanix.qbank.bean.BaseModle
import com.evdanix.qbank.bean.list.PapersEntity
import com.evdanix.qbank.network.QbankRetrofitManager
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

class PaperRepository {

    fun fetchPapers(jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<PapersEntity>>) {
        QbankRetrofitManager.getQbankService()
            .getPapers(jsonMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * Same threading as fetchPapers; only the service call, getPapersAlternate, differs.
     */
    fun fetchPapersAlternate(jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<PapersEntity>>) {
        QbankRetrofitManager.getQbankService()
            .getPapersAlternate(jsonMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
}
