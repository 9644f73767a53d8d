/*
 * Requests chapters through ChapterRepository and, depending on the caller's mode, publishes the
 * result into one of two LiveData lists. It also drives the base view model's progress indicator
 * from the request state. Each call builds its own parameter map and observer, so when requests
 * overlap, each result lands in the list named by its own mode.
 */
package com.evdanix.qbank.ui.chapter.viewmodel

import androidx.lifecycle.MutableLiveData
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.chapter.TestChapterEntity
import com.evdanix.qbank.network.BaseModleObserver
import com.evdanix.qbank.network.RequestState
import com.evdanix.qbank.ui.chapter.repository.ChapterRepository

class ChapterViewModel : QbankBaseViewModel() {

    private val repository = ChapterRepository()

    /**
     * 章节列表，一级列表
     */
    val chapters = MutableLiveData<ArrayList<TestChapterEntity>>()

    /**
     * 章节，二级列表
     */
    val chapterChildren = MutableLiveData<ArrayList<TestChapterEntity>>()

    fun requestChapters(subId: Long, chapterId: Long, mode: Int) {
        val map = HashMap<String, Any>()
        map["subId"] = subId
        // A chapterId of zero or below is left out of the request; for example, requestChapters(5,
        // 0, 1) sends only subId=5.
        if (chapterId > 0) {
            map["chapterId"] = chapterId
        }
        repository.loadChapters(map, object : BaseModleObserver<ArrayList<TestChapterEntity>>(){
            // State 2 shows the progress, 1 delivers the data, 0 clears the list
            override fun updateState(result: RequestState<ArrayList<TestChapterEntity>>?) {
                if (result?.state == 2) {
                    postShowCancelableProgress()
                } else if(result?.state == 1) {
                    postDismissProgress()
                    // Mode 1 fills chapters and mode 2 fills chapterChildren. Any other mode only
                    // dismisses the progress and stores nothing, in this branch and in the failure
                    // branch below.
                    if (mode == 1) {
                        chapters.value = result!!.data
                    }
                    if (mode == 2) {
                        chapterChildren.value = result!!.data
                    }
                } else if (result?.state == 0) {
                    postDismissProgress()
                    if (mode == 1) {
                        chapters.value = null
                    }
                    if (mode == 2) {
                        chapterChildren.value = null
                    }
                }
            }
        })
    }
}
