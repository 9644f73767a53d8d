/*
 * Fetches a recite entry through fetchReciteEntry using the same IO-to-main-thread,
 * lifecycle-bound chain, and hands the EmptyVo-typed response to the given observer.
 */
package com.evdanix.qbank.ui.recite.repository

import com.evdanix.qbank.bean.EmptyVo
import com.evdanix.qbank.network.QbankRetrofitManager
import com.evdanix.qbank.network.loading.OldQbankObserver
import com.evdanix.qbank.ui.recite.view.ReciteRepositoryContract
import com.trello.rxlifecycle3.LifecycleProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.HashMap
import io.reactivex.schedulers.Schedulers
/**背诵词条
 */
class ReciteEntryRepository : ReciteRepositoryContract {
    /**
     * The provider is star-projected, so bindToLifecycle is given EmptyVo explicitly. A null
     * provider or observer throws at the !! checks.
     */
    override fun getReciteEntry(provider: LifecycleProvider<*>?, key: String?, map: HashMap<String, Any>?, observer: OldQbankObserver<EmptyVo>?) {
        QbankRetrofitManager.getOldQbankService().fetchReciteEntry(key, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider!!.bindToLifecycle<EmptyVo>())
                .subscribe(observer!!)
    }
}
