/*
 * Wraps two calls on the shared qbank Retrofit service as RxJava streams. Each request is
 * subscribed on the IO scheduler, and its result reaches the caller's Observer on the Android main
 * thread, so observers may touch views or LiveData directly.
 */
package com.evdanix.qbank.ui.points.api

import com.evdanix.qbank.bean.BaseModle
import com.evdanix.qbank.bean.points.TestingPointsEntity
import com.evdanix.qbank.network.QbankRetrofitManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observer
class TestingPointsApi {

    /**
     * 获取考点
     */
    fun getTestingPoints(jsonMap: HashMap<String, Any>,observer: Observer<BaseModle<ArrayList<TestingPointsEntity>>>) {
        QbankRetrofitManager.getQbankService().getPapersPoints(jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * 重置
     */
    fun resetPoints(jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<String>>) {
        QbankRetrofitManager.getQbankService().resetDoTitle(jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }
}
