/*
 * Fetches chapter lists through the shared Qbank service. The request runs on the IO scheduler,
 * and the caller's observer gets the result on the Android main thread.
 */
package com.evdanix.qbank.ui.chapter.repository

import com.evdanix.qbank.bean.BaseModle
import com.evdanix.qbank.bean.chapter.TestChapterEntity
import com.evdanix.qbank.network.QbankRetrofitManager
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observer
class ChapterRepository {

    fun loadChapters(jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<ArrayList<TestChapterEntity>>>) {
        QbankRetrofitManager.getQbankService().getChapters(jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer)
    }
}
