package com.evdanix.qbank.ui.chapter.repository

import com.evdanix.qbank.bean.BaseModle
import com.evdanix.qbank.bean.chapter.TestChapterEntity
import com.evdanix.qbank.network.QbankRetrofitManager
import l.a.j0.b
import l.a.v

class ChapterRepository {

    /**
     * Subscribes the given observer to the chapter request; results reach it and nothing is
     * returned.
     */
    fun loadChapters(jsonMap: HashMap<String, Any>, observer: v<BaseModle<ArrayList<TestChapterEntity>>>) {
        QbankRetrofitManager.instance.qbankService.getTestChapters(jsonMap)
                .subscribeOn(b.b())
                .observeOn(io.reactivex.android.c.a.a())
                .subscribe(observer)
    }
}
