/*
 * Wraps three network calls from CourseService, one per method, each built through
 * ServiceGenerator against ApiConfig's base URL. Every call runs its request on the RxJava io
 * scheduler and delivers the result on the Android main thread to the BaseObserver the caller
 * passes in. Callers get no return value and must handle both success and failure inside that
 * observer.
 */
package com.evdanix.qbankapp.appqbank.ui.main.repository

import com.evdanix.frame.AppInfoFacade
import com.evdanix.qbankapp.appqbank.api.ApiConfig
import com.evdanix.qbankapp.appqbank.api.CourseService
import com.evdanix.qbankapp.appqbank.bean.BigMainBean
import com.evdanix.qbankapp.appqbank.bean.MockStateEntity
import com.evdanix.qbankapp.appqbank.bean.MockTipEntity
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.tool_core.net.ServiceGenerator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MainRepository {
    /**
     * 获取大主页列表的
     */
    fun fetchBigMainList(observer: BaseObserver<List<BigMainBean>>) {
        // The service is requested again on every call, and the big main list request is keyed by
        // the app's version code from AppInfoFacade.
        ServiceGenerator.getCustomService(ApiConfig.getBaseUrl(), CourseService::class.java)
                .getBigMainList(AppInfoFacade.getVersionCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * 获取模考测评的状态
     * */
    fun fetchMockState(id: Int, observer: BaseObserver<MockStateEntity>) {
        ServiceGenerator.getCustomService(ApiConfig.getBaseUrl(), CourseService::class.java)
                .getMockState(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * 获取模考测评的提示
     */
    fun fetchMockTip(id: Int, observer: BaseObserver<MockTipEntity>) {
        ServiceGenerator.getCustomService(ApiConfig.getBaseUrl(), CourseService::class.java)
                .getMockTip(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

}
