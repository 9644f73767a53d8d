/*
 * A singleton that fetches version and internal-test information, caches each as JSON in the
 * "online_update" store, and builds an update dialog from the cached version. refresh clears the
 * cache and then starts both requests. The internal-info response triggers a one-time report for
 * Beta builds, remembered per version name in "local-config" preferences. createUpdateDialog reads
 * only the cache, so it returns null until a version response has been stored. internalResult
 * passes an OnlineEvent on to the callback, either at once or after two minutes.
 */
package com.evdanix.onlineconfig.agent

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ServiceUtils
import com.evdanix.frame.LoginFacade
import com.evdanix.onlineconfig.util.CacheDirectory
import com.evdanix.onlineconfig.util.CacheStore
import com.evdanix.onlineconfig.util.FileDirs
import com.evdanix.onlineconfig.bean.OnlineEvent
import com.evdanix.onlineconfig.bean.OnlineInternalBean
import com.evdanix.onlineconfig.bean.VersionBean
import com.evdanix.onlineconfig.retrofit.ApiClient
import com.evdanix.onlineconfig.retrofit.BaseObserver2
import com.evdanix.onlineconfig.retrofit.ViewState
import com.evdanix.onlineconfig.service.DownLoadService
import com.evdanix.onlineconfig.view.UpdateDialog
import com.evdanix.unique_id.DuiaUniqueID
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OnlineUpdateAgent private constructor() {
    private var callback: UpdateCallback? = null
    /**
     * The store may be null, so every use is null-guarded.
     */
    private var cache: CacheStore? = CacheStore.create(CacheDirectory.get(), "online_update")

    interface UpdateCallback {
        fun onUpdate()
    }

    /**
     * Only a response with state 1 and non-null data is cached; its current internal id, which may
     * be null, is then passed on for the Beta report.
     */
    private fun requestInternalInfo() {
        ApiClient.getKetangApi().getAppInternalInfo(Environment2.frameVersion, 1)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver2<OnlineInternalBean>() {
                override fun onData(state: ViewState<OnlineInternalBean>?) {
                    if (state != null && state.state == 1) {
                        val bean = state.getData()
                        if (bean != null) {
                            val cacheStr = Gson().toJson(bean)
                            cache?.put("appinternal", cacheStr)
                            requestInternalUpdate(bean.curInternalInfo?.id)
                        }
                    }
                }
            })
    }

    /**
     * Returns null when the store is missing (the thrown exception is caught), when the entry is
     * empty or absent, or when the JSON fails to parse.
     */
    private fun readCachedVersion(): VersionBean? {
        return try {
            var bean: VersionBean? = null
            val versionStr = if (cache != null) cache!!.getString("appversion") else throw NullPointerException()
            if (!TextUtils.isEmpty(versionStr)) {
                bean = Gson().fromJson(versionStr, VersionBean::class.java)
            }
            bean
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Writes the "appversion" entry that readCachedVersion and createUpdateDialog rely on; a
     * failed response leaves the entry absent after a refresh.
     */
    private fun requestVersion() {
        ApiClient.getParamApi().getVersion(Environment2.frameVersion, 1)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver2<VersionBean?>() {
                override fun onData(state: ViewState<VersionBean?>?) {
                    if (state != null && state.state == 1) {
                      val  bean = state.getData()
                        if (bean != null) {
                            val cacheStr = Gson().toJson(bean)
                            cache?.put("appversion", cacheStr)
                        }
                    }
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun internalResult(vo: OnlineEvent) {
        if (vo.isInternal) {
            // The no-argument Handler binds to the current thread's looper, which is the main
            // thread under ThreadMode.MAIN. The callback is looked up when the delay ends, 120000
            // ms later.
            Handler().postDelayed(object :Runnable{
                override fun run() {
                    callback?.onUpdate()
                }
            }, 120000L)
        } else {
            callback?.onUpdate()
        }
        // Unregistering happens immediately, before any delayed callback runs, so only the first
        // event is handled.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    fun refresh() {
        // Clearing first stops createUpdateDialog from using a stale version while the two
        // requests, which may finish in either order, are in flight.
        cache?.clear()
        requestVersion()
        requestInternalInfo()
    }

    fun createUpdateDialog(context: Context): Dialog? {
        // No dialog is offered while the download service is running.
        if (!ServiceUtils.isServiceRunning(
                DownLoadService::class.java
            )
        ) {
            val bean = readCachedVersion()
            if (bean != null && isUpdateNeeded(
                    bean
                )
            ) {

                return UpdateDialog(context,readCachedVersion())
            }
        }
        return null
    }

    fun setEnabled(enabled: Boolean) {}
    private fun requestInternalUpdate(internalId: Int?) {
        val frameVersionName: String = AppUtils.getAppVersionName()
        // Only version names containing "Beta", matched case-sensitively, report. A failed report
        // leaves the flag unset, so the report is retried on the next refresh.
        if (frameVersionName.contains("Beta")) {
            val internalUpdated =
                SPUtils.getInstance("local-config").getBoolean("is_internal_update" + AppUtils.getAppVersionName())
            if (!internalUpdated) {
                val uniqueId = DuiaUniqueID.INSTANCE.getUniqueID()
                ApiClient.getKetangApi()
                    .updateAppInternalNum(internalId, 1, uniqueId, AppUtils.getAppVersionName())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(InternalUpdateCallback())
            }
        }
    }

    class InternalUpdateCallback : BaseObserver2<Int?>() {
       override fun onData(state: ViewState<Int?>?) {
            if (state != null && state.state == 1) {
                // The flag key includes the version name, so version "2.1Beta" stores
                // "is_internal_update2.1Beta" and each new Beta version reports once.
                SPUtils.getInstance("local-config").put("is_internal_update" + AppUtils.getAppVersionName(), true)
            }
        }
    }

    private fun isUpdateNeeded(versionBean: VersionBean): Boolean {
        val frameVersionName = AppUtils.getAppVersionName()
        // With vipState 0, only whether the server version is newer decides. With vipState 1, the
        // user must also not be VIP, and with vipState 2 the user must be VIP; a newer version
        // with vipState 2 and a non-VIP user gives false.
        var result = FileDirs.isNewerVersion(versionBean.version, frameVersionName)
        if (versionBean.vipState == 1) {
            result = result && !LoginFacade.isVip2()
        }
        if (versionBean.vipState == 2) {
            result = result && LoginFacade.isVip2()
        }
        // Any other non-zero state never offers the update
        if (versionBean.vipState != 0 && versionBean.vipState != 1 && versionBean.vipState != 2) {
            result = false
        }
        return result
    }

    companion object {
        /**
         * Created once, on first access, under a lock; the private constructor leaves this as the
         * only instance.
         */
        val instance: OnlineUpdateAgent by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            OnlineUpdateAgent()
        }
    }
}
