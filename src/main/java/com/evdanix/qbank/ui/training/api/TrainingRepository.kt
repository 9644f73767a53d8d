package com.evdanix.qbank.ui.training.api

import com.evdanix.qbank.bean.BaseModle
import com.evdanix.qbank.bean.answer.PaperEntity
import com.evdanix.qbank.bean.training.QbankTopicTrainingEntity
import com.evdanix.qbank.network.QbankRetrofitManager
import java.util.HashMap
import l.a.j0.b
import l.a.v

/**
 * Each call builds a new request; state handling stays with the caller, whose observer receives
 * the result.
 */
class TrainingRepository {
    fun fetchTrainingTopics(jsonMap: HashMap<String, Any>, observer: v<BaseModle<QbankTopicTrainingEntity>>) {
        QbankRetrofitManager.qbankService
            .getTrainingTopics(jsonMap)
            .subscribeOn(b.b())
            .observeOn(io.reactivex.android.c.a.a())
            .subscribe(observer)
    }
    /**
     * Same flow as fetchTrainingTopics, for the paper request.
     */
    fun fetchPaper(jsonMap: HashMap<String, Any>, observer: v<BaseModle<PaperEntity>>) {
        QbankRetrofitManager.qbankService
            .getPaper(jsonMap)
            .subscribeOn(b.b())
            .observeOn(io.reactivex.android.c.a.a())
            .subscribe(observer)
    }

}
