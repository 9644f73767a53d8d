/*
 * Fetches an OAID through the MSA SDK: constructing the listener calls InitSdk with itself as the
 * callback, and OnSupport stores the OAID when support is reported. The InitSdk return code
 * decides whether a callback's value is accepted. Both the init result and the callback can clear
 * the shared UniqueIdStorage.msaSupported flag, after which later instances skip the SDK. Callers
 * read oaid right after construction, so it stays empty unless the callback has already run.
 */
package com.evdanix.unique_id

import android.util.Log
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier
import java.util.Locale

class OaidListener : IIdentifierListener {
    private val tag: String = OaidListener::class.java.simpleName
    var oaid: String = ""
        private set
    /**
     * Stays 0 until InitSdk returns, which is what lets a callback made during that call pass the
     * check in OnSupport.
     */
    private var returnCode = 0

    init {
        initSdk()
    }

    private fun initSdk() {
        // Once any instance has cleared the flag, every later instance returns here and its oaid
        // stays empty.
        if (!UniqueIdStorage.msaSupported) {
            Log.d(tag, "抛出过异常，已被设定为不支持的厂商，不再进行OAID的获取")
            return
        }
        Log.d(tag, "MSA init start time = " + System.currentTimeMillis())
        returnCode = MdidSdkHelper.InitSdk(ApplicationsHelper.context(), true, this)
        Log.d(tag, "MSA init end time = " + System.currentTimeMillis())
        Log.d(tag, "MSA InitSdk returnCode = $returnCode")
        // Any nonzero code other than the asynchronous 1008614 marks MSA unsupported for all
        // later instances.
        if (returnCode != 0 && returnCode != 1008614) {
            UniqueIdStorage.msaSupported = false
        }
        when (returnCode) {
            1008611 -> Log.d(tag, "MSA InitSdk Error:不支持的设备厂商")
            1008612 -> Log.d(tag, "MSA InitSdk Error:不支持的设备")
            1008613 -> Log.d(tag, "MSA InitSdk Error:加载配置文件出错")
            1008614 -> Log.d(tag, "MSA InitSdk Error:获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程")
            1008615 -> Log.d(tag, "MSA InitSdk Error:反射调用出错")
            0 -> Log.d(tag, "MSA InitSdk Success:初始化成功，结果会同步返回")
            else -> Log.d(tag, "MSA InitSdk Error:未知的错误")
        }
    }

    override fun OnSupport(isSupport: Boolean, idSupplier: IdSupplier?) {
        Log.d(
            tag,
            """MSA init complete time = ${System.currentTimeMillis()}
isSupport = $isSupport OAID = ${idSupplier?.oaid}"""
        )
        // A report of no support disables the SDK for later instances even when InitSdk returned
        // 0.
        if (!isSupport) {
            UniqueIdStorage.msaSupported = false
        }
        if (isSupport && !idSupplier?.oaid.isNullOrEmpty()) {
            // returnCode is still 0 while InitSdk runs, so a callback made during that call is
            // accepted. One arriving after the asynchronous 1008614 return is accepted too.
            if (returnCode == 0 || returnCode == 1008614) {
                oaid = idSupplier?.oaid!!
                // The literal "unknown", compared in any case, is treated as no OAID.
                if (oaid.lowercase(Locale.ROOT) == "unknown") {
                    oaid = ""
                }
            }
        }
    }

}
