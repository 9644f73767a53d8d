/*
 * Fetches the videos for one video id by passing the id straight to the service's getVideo call on
 * the io scheduler. The resulting list of VideoEntity goes to the observer on the Android main
 * thread.
 */
package com.evdanix.qbank.ui.answer.api

import com.evdanix.qbank.bean.BaseModle
import com.evdanix.qbank.bean.answer.VideoEntity
import com.evdanix.qbank.network.QbankRetrofitManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observer
class VideoApi {

    /**
     * @param videoId  视频id
     */
    fun requestVideos(videoId: String, observer: Observer<BaseModle<List<VideoEntity>>>) {
        QbankRetrofitManager
                .getQbankService()
                .getVideo(videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }
}
