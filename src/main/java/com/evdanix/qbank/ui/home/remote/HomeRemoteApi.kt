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

import l.a.j0.b
import l.a.v

/**
 * Each method sends one request with jsonMap as its parameters and hands the response, wrapped in
 * BaseModle, to the given observer.
 */
class HomeRemoteApi {

    fun loadExamInfos(
        jsonMap: HashMap<String, Any>,
        observer: v<BaseModle<ArrayList<HomeExamInfosEntity>>>
    ) {
        // Results are delivered on the main thread so observers can update views directly. Nothing
        // is returned, so a request cannot be cancelled through this class.
        QbankRetrofitManager.getQbankService().getHomeExamInfos(jsonMap)
            .subscribeOn(b.b()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun loadModelInfos(
        jsonMap: HashMap<String, Any>,
        observer: v<BaseModle<ArrayList<HomeModelInfoEntity>>>
    ) {
        QbankRetrofitManager.getQbankService().getHomeModelInfos(jsonMap)
            .subscribeOn(b.b()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun checkStatus(
        jsonMap: HashMap<String, Any>,
        observer: v<BaseModle<Boolean>>
    ) {
        // The payload is a single Boolean inside BaseModle.
        QbankRetrofitManager.getQbankService().checkHomeStatus(jsonMap)
            .subscribeOn(b.b()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun updatePoints(
        jsonMap: HashMap<String, Any>,
        observer: v<BaseModle<HomePointsUpdateEntity>>
    ) {
        QbankRetrofitManager.getQbankService().getHomePointsUpdate(jsonMap)
            .subscribeOn(b.b()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun loadSubjects(
        jsonMap: HashMap<String, Any>,
        observer: v<BaseModle<ArrayList<HomeSubjectEntity>>>
    ) {
        QbankRetrofitManager.getQbankService().getHomeSubjects(jsonMap)
            .subscribeOn(b.b()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun loadUserInfo(
        jsonMap: HashMap<String, Any>,
        observer: v<BaseModle<HomeUserInfoEntity>>
    ) {
        QbankRetrofitManager.getQbankService().getHomeUserInfo(jsonMap)
            .subscribeOn(b.b()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

}
