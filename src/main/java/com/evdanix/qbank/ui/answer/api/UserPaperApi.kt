/*
 * Saves a title against a user paper: submitUserPaper packs titleId, type and userPaperId into one
 * map and calls saveUserPaper on the io scheduler. The String reply is reported to the observer on
 * the main thread.
 */
package com.evdanix.qbank.ui.answer.api

import com.evdanix.qbank.bean.BaseModle
import com.evdanix.qbank.network.QbankRetrofitManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observer
class UserPaperApi {
    /**
     * @param titleId 题目id
     * @param userPaperId 用户试卷id
     *
     */
    fun submitUserPaper(titleId: Long, type: Int, userPaperId: String, observer: Observer<BaseModle<String>>) {
        val params = HashMap<String, Any?>()
        params["titleId"] = titleId
        params["type"] = type
        // userPaperId is a String here, while PaperApi.requestPaper takes it as a Long.
        params["userPaperId"] = userPaperId
        QbankRetrofitManager.getQbankService().saveUserPaper(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

}
