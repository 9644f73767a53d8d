/*
 * Requests categories for the given parameter map, running the call on the IO scheduler and
 * delivering the BaseModle<String> result or error to the observer on the main thread.
 */
package com.evdanix.qbank.ui.list.paper

import com.evdanix.qbank.bean.BaseModle
import com.evdanix.qbank.network.QbankRetrofitManager
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

class CategoryRepository {

    fun fetchCategories(jsonMap: HashMap<String,Any>,observer:Observer<BaseModle<String>>){
        QbankRetrofitManager.getQbankService()
            .getCategories(jsonMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
}
