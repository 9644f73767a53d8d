/*
 * Sends the two training requests through the qbank Retrofit service. Each call runs on the RxJava
 * IO scheduler and delivers its result to the caller's observer on the Android main thread.
 * Callers build the request map and own the observer, and nothing is cached here.
 */
package com.evdanix.qbank.ui.training.api

import com.evdanix.qbank.bean.BaseModle
import com.evdanix.qbank.bean.answer.PaperEntity
import com.evdanix.qbank.bean.training.QbankTopicTrainingEntity
import com.evdanix.qbank.network.QbankRetrofitManager
import java.util.HashMap
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observer
class TrainingRepository {
    fun fetchTrainingTopics(jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<QbankTopicTrainingEntity>>) {
        QbankRetrofitManager.getQbankService()
            .getTopicTrainingList(jsonMap)
            .subscribeOn(Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
    /**
     * Uses the same threading as fetchTrainingTopics, but loads a paper through loadTxjxTitles.
     */
    fun fetchPaper(jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<PaperEntity>>) {
        QbankRetrofitManager.getQbankService()
            .loadTxjxTitles(jsonMap)
            .subscribeOn(Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

}
