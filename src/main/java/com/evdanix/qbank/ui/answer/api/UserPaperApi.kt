package com.evdanix.qbank.ui.answer.api

import com.evdanix.qbank.bean.BaseModle
import com.evdanix.qbank.network.QbankRetrofitManager
import io.reactivex.android.schedulers.AndroidSchedulers
import l.a.j0.b
import l.a.v

class UserPaperApi {
    /**
     * @param titleId 题目id
     * @param userPaperId 用户试卷id
     *
     */
    fun submitUserPaper(titleId: Long, type: Int, userPaperId: String, observer: v<BaseModle<String>>) {
        // The result reaches the observer on the main thread, so the observer may update views
        // directly.
        val params = HashMap<String, Any?>()
        params["titleId"] = titleId
        params["type"] = type
        params["userPaperId"] = userPaperId
        QbankRetrofitManager.getQbankService().saveUserPaper(params)
                .subscribeOn(b.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

}
