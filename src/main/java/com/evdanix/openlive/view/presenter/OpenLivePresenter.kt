/*
 * Connects an OpenLiveView to OpenLiveModelImpl for one list kind chosen at construction: type 1
 * is today, 2 is recent and 3 is playback. Any other type makes load do nothing. All requests
 * share one callback that maps model outcomes onto view states, and detach cancels whatever is
 * pending.
 */
package com.evdanix.openlive.view.presenter

import com.evdanix.openlive.api.ResultCallback
import com.evdanix.openlive.bean.OpenLive
import com.evdanix.openlive.view.contract.OpenLiveModel
import com.evdanix.openlive.view.contract.OpenLiveView
import com.evdanix.openlive.view.model.OpenLiveModelImpl

class OpenLivePresenter(val mView: OpenLiveView, private val type: Int) {

    private val model: OpenLiveModel = OpenLiveModelImpl()//公开课 model

    /**
     * A failed or empty response shows the empty state, while only onErrorCode shows the error
     * state. Only onNetworkUnavailable hides the loading indicator.
     */
    private val callback = object : ResultCallback<List<OpenLive>> {
        override fun onNetworkUnavailable() {
            mView.hideLoading()
        }

        override fun onRequestFailed() {
            mView.showEmpty()
        }

        override fun onDataLoaded(data: List<OpenLive>?, fromCache: Boolean) {
            if (data == null || data.isEmpty())
                mView.showEmpty()
            else {
                mView.showContent()
                mView.showOpenLives(data)
            }
        }

        override fun onErrorCode(code: Int) {
            mView.showError()
        }
    }

    fun refresh() {//刷新
        load(true)
    }

    fun detach() {//页面关闭时取消请求
        model.cancel()
    }


    /**
     * useCache only decides whether the loading indicator is shown first; refresh passes true.
     */
    fun load(useCache: Boolean) {
        when (type) {
            1 -> loadToday(useCache)
            2 -> loadRecent(useCache)
            3 -> loadRecord(useCache)
        }
    }

    /**
     * 加载今日公开课
     *
     */
    private fun loadToday(useCache: Boolean) {
        // All three loaders follow the same pattern: they optionally show loading, then run their
        // query with the shared callback.
        if (useCache)
            mView.showLoading()
        model.findToday(callback)
    }

    /**
     * 加载近期公开课
     *
     */
    private fun loadRecent(useCache: Boolean) {
        if (useCache)
            mView.showLoading()
        model.findRecent(callback)
    }

    /**
     * 加载回放公开课
     *
     */
    private fun loadRecord(useCache: Boolean) {
        if (useCache)
            mView.showLoading()
        model.findRecord(callback)
    }

}
