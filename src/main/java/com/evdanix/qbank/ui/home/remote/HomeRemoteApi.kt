/*
 * Wraps the qbank service without holding any state. Each method passes the caller's jsonMap
 * unchanged to one service call, runs that call on the RxJava IO scheduler and delivers results on
 * the Android main thread to the caller's Observer. Results arrive wrapped in BaseModle. The
 * Observer receives the Disposable in onSubscribe, so the caller owns cancellation.
 */
package com.evdanix.qbank.ui.home.remote

import com.evdanix.qbank.network.QbankRetrofitManager
import com.evdanix.qbank.bean.BaseModle
import com.evdanix.qbank.bean.home.HomeExamInfosEntity
import com.evdanix.qbank.bean.home.HomeModelInfoEntity
import com.evdanix.qbank.bean.home.HomePointsUpdateEntity
import com.evdanix.qbank.bean.home.HomeSubjectEntity
import com.evdanix.qbank.bean.home.HomeUserInfoEntity

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.ArrayList
import java.util.HashMap

import io.reactivex.schedulers.Schedulers
import io.reactivex.Observer
class HomeRemoteApi {

    /**
     * Yields a list of HomeExamInfosEntity, the row type CityListDialog displays.
     */
    fun loadExamInfos(
        jsonMap: HashMap<String, Any>,
        observer: Observer<BaseModle<ArrayList<HomeExamInfosEntity>>>
    ) {
        QbankRetrofitManager.getQbankService().getExamInfos(jsonMap)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun loadModelInfos(
        jsonMap: HashMap<String, Any>,
        observer: Observer<BaseModle<ArrayList<HomeModelInfoEntity>>>
    ) {
        QbankRetrofitManager.getQbankService().getModelInfos(jsonMap)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * Calls queryModelPoint; the payload is a bare Boolean inside BaseModle.
     */
    fun checkStatus(
        jsonMap: HashMap<String, Any>,
        observer: Observer<BaseModle<Boolean>>
    ) {
        QbankRetrofitManager.getQbankService().queryModelPoint(jsonMap)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * Uses the same threading as the reads, so onNext can update views directly with the
     * HomePointsUpdateEntity.
     */
    fun updatePoints(
        jsonMap: HashMap<String, Any>,
        observer: Observer<BaseModle<HomePointsUpdateEntity>>
    ) {
        QbankRetrofitManager.getQbankService().updatePoints(jsonMap)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * Yields HomeSubjectEntity rows, the item type SubjectPopupWindow lists.
     */
    fun loadSubjects(
        jsonMap: HashMap<String, Any>,
        observer: Observer<BaseModle<ArrayList<HomeSubjectEntity>>>
    ) {
        QbankRetrofitManager.getQbankService().getSubjectList(jsonMap)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun loadUserInfo(
        jsonMap: HashMap<String, Any>,
        observer: Observer<BaseModle<HomeUserInfoEntity>>
    ) {
        // Yields HomeUserInfoEntity. The observer's callbacks run on the main thread, so long work
        // inside them stalls the UI.
        QbankRetrofitManager.getQbankService().getUserInfo(jsonMap)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

}
