/*
 * Implements ReciteCollectContract with three service calls: fetching the collect status, removing
 * a collect and saving one. Each is built the same way: run on IO, observe on the main thread,
 * bind to the activity lifecycle, then subscribe the given observer. Key and map go to the service
 * untouched, and no method returns a value, so results reach callers only through the observer.
 */
package com.evdanix.qbank.ui.recite.repository

import com.evdanix.qbank.bean.EmptyVo
import com.evdanix.qbank.bean.recite.ReciteCollectASVo
import com.evdanix.qbank.network.QbankRetrofitManager
import com.evdanix.qbank.network.loading.OldQbankObserver
import com.evdanix.qbank.ui.recite.view.ReciteCollectContract
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.HashMap
import io.reactivex.schedulers.Schedulers
/**
 * 收藏
 */
class ReciteCollectRepository : ReciteCollectContract {
    /**
     * The contract allows nulls, but provider and observer are dereferenced with !!, so passing
     * null for either throws NullPointerException before any request is subscribed.
     */
    override fun getCollectStatus(provider: LifecycleProvider<ActivityEvent>?, key: String?, map: HashMap<String, Any>?, observer: OldQbankObserver<ReciteCollectASVo>?) {
        QbankRetrofitManager.getOldQbankService().fetchCollectStatus(key, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider!!.bindToLifecycle())
                .subscribe(observer!!)
    }

    /**
     * Removal is typed with EmptyVo, unlike the other two calls, which use ReciteCollectASVo.
     */
    override fun deleteCollect(provider: LifecycleProvider<ActivityEvent>?, key: String?, map: HashMap<String, Any>?, observer: OldQbankObserver<EmptyVo>?) {
        QbankRetrofitManager.getOldQbankService().removeCollect(key, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider!!.bindToLifecycle())
                .subscribe(observer!!)
    }

    /**
     * Saving returns the same ReciteCollectASVo type as getCollectStatus.
     */
    override fun addCollect(provider: LifecycleProvider<ActivityEvent>?, key: String?, map: HashMap<String, Any>?, observer: OldQbankObserver<ReciteCollectASVo>?) {
        QbankRetrofitManager.getOldQbankService().saveCollect(key, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider!!.bindToLifecycle())
                .subscribe(observer!!)
    }
}
