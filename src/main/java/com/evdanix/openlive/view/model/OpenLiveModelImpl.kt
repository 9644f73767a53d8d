/*
 * Fetches the three OpenLive lists over Retrofit and hands them to a ResultCallback. Each query
 * builds its request from LiveApiService and passes it through RxSchedulers2.ioToMainTransformer.
 * It then subscribes with a BaseModelObserver bound to the same callback. Every subscription's
 * Disposable is collected in one shared CompositeDisposable. cancel clears that container, so
 * requests still in flight from any of the three queries are dropped together.
 */
package com.evdanix.openlive.view.model

import com.evdanix.frame.LoginFacade
import com.evdanix.openlive.api.BaseModelObserver
import com.evdanix.openlive.api.LiveApiService
import com.evdanix.openlive.api.ResultCallback
import com.evdanix.openlive.api.RetrofitManager
import com.evdanix.openlive.api.RxSchedulers2
import com.evdanix.openlive.bean.OpenLive
import com.evdanix.openlive.util.LiveUtils
import com.evdanix.openlive.view.contract.OpenLiveModel
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.CompositeDisposable

class OpenLiveModelImpl : OpenLiveModel {

    /**
     * Shared by all three queries; clearing it in cancel disposes every held request but leaves
     * the container usable for later queries.
     */
    private val disposables = CompositeDisposable()   //管理各个disposable

    /**
     * 今日直播
     *
     * @param onResponseListener
     */
    override fun findToday(onResponseListener: ResultCallback<List<OpenLive>>) {
        // The literal numeric arguments are passed to findTodayLives unchanged.
        RetrofitManager.getDefaultService(LiveApiService::class.java).findTodayLives(LiveUtils.getUserId(), 0, LoginFacade.getUserId2())
            .compose(RxSchedulers2.ioToMainTransformer())
            .subscribe(object : BaseModelObserver<List<OpenLive>>(onResponseListener) {

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Registering at subscription time lets cancel reach the request before any
                    // result arrives.
                    disposables.add(d)//添加到管理者管理
                }

                override fun handleSuccess(openLives: List<OpenLive>?) {
                    // A null or empty body is reported through onRequestFailed rather than as
                    // empty data; a non-empty list is passed on with fromCache set to false.
                    if (openLives == null || openLives.isEmpty())
                        onResponseListener.onRequestFailed()
                    else
                        onResponseListener.onDataLoaded(openLives, false)
                }

            })
    }

    /**
     * 近期直播
     *
     * @param onResponseListener
     */
    override fun findRecent(onResponseListener: ResultCallback<List<OpenLive>>) {
        RetrofitManager.getDefaultService(LiveApiService::class.java).findRecentLives(LiveUtils.getUserId(), 7, LoginFacade.getUserId2())
            .compose(RxSchedulers2.ioToMainTransformer())
            .subscribe(object : BaseModelObserver<List<OpenLive>>(onResponseListener) {

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)//添加到管理者管理
                }

                override fun handleSuccess(openLives: List<OpenLive>?) {
                    if (openLives == null || openLives.isEmpty())
                        onResponseListener.onRequestFailed()
                    else
                        onResponseListener.onDataLoaded(openLives, false)
                }

            })
    }

    /**
     * 回放
     *
     * @param onResponseListener
     */
    override fun findRecord(onResponseListener: ResultCallback<List<OpenLive>>) {
        // Unlike the other two queries, the playback request passes no LoginFacade id.
        RetrofitManager.getDefaultService(LiveApiService::class.java).findLivePlayBack(LiveUtils.getUserId(), 5)
            .compose(RxSchedulers2.ioToMainTransformer())
            .subscribe(object : BaseModelObserver<List<OpenLive>>(onResponseListener) {

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)//添加到管理者管理
                }

                override fun handleSuccess(openLives: List<OpenLive>?) {
                    if (openLives == null || openLives.isEmpty())
                        onResponseListener.onRequestFailed()
                    else
                        onResponseListener.onDataLoaded(openLives, false)
                }

            })
    }

    override fun cancel() {
        // Uses clear rather than dispose, so the model can still issue requests after a cancel.
        disposables.clear()
    }

}
