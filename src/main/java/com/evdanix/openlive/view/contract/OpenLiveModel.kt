/*
 * Declares the data source for the open-live screens: three queries for today's, recent and
 * playback lists, each answering through a ResultCallback, plus cancel for pending requests.
 */
package com.evdanix.openlive.view.contract

import com.evdanix.openlive.api.ResultCallback
import com.evdanix.openlive.bean.OpenLive

interface OpenLiveModel {


    /**
     * 今日直播
     *
     * @param onResponseListener
     */
    fun findToday(onResponseListener: ResultCallback<List<OpenLive>>)

    /**
     * 近期直播
     *
     * @param onResponseListener
     */
    fun findRecent(onResponseListener: ResultCallback<List<OpenLive>>)

    /**
     * 回放
     *
     * @param onResponseListener
     */
    fun findRecord(onResponseListener: ResultCallback<List<OpenLive>>)

    /**
     * 取消未完成的请求
     */
    fun cancel()

}
