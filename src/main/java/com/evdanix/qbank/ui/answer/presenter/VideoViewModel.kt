/*
 * Requests the videos for a video id through VideoApi and publishes the list through videos. Only
 * the success state is handled, so other outcomes leave videos unchanged and show no progress or
 * error state.
 */
package com.evdanix.qbank.ui.answer.presenter

import androidx.lifecycle.MutableLiveData
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.answer.VideoEntity
import com.evdanix.qbank.network.BaseModleObserver
import com.evdanix.qbank.network.RequestState
import com.evdanix.qbank.ui.answer.api.VideoApi

class VideoViewModel : QbankBaseViewModel() {

    private val videoModel = VideoApi()

    /**
     * Holds the latest successful result.
     */
    val videos = MutableLiveData<List<VideoEntity>>()

    fun loadVideo(videoId: String) {
        videoModel.requestVideos(videoId, object : BaseModleObserver<List<VideoEntity>>() {
            override fun updateState(state: RequestState<List<VideoEntity>>?) {
                // 1: success
                when (state?.state) {
                    1 -> {
                        videos.value = state.data
                    }
                }
            }
        })
    }
}
