/*
 * Lazily built, synchronized singleton that stores the InitApi given to init and then starts the
 * other module's initialization by reflection; getCallBack throws if init never ran.
 */
package com.evdanix.qbank_transfer.init

import com.tencent.mars.xlog.Log

/**
 * 题库同步数据辅助类
 */
class QbankInitHelper private constructor() {
    companion object {
        val instance: QbankInitHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { QbankInitHelper() }

        fun init(callBack: InitApi) {
            with(instance) {
                // Set before the reflective call, so code inside initQBank can already call
                // getCallBack.
                this.callBack = callBack
                try {
                    //调用题库的初始化
                    val clz = Class.forName("com.evdanix.qbank.api.QbankRouterHelper")
                    val mayExec = clz.getDeclaredMethod("initQBank")
                    // The Class object is passed as receiver, which Java ignores for a static
                    // method; any Exception from lookup or invocation is logged and swallowed.
                    mayExec.invoke(clz)
                } catch (e: Exception) {
                    Log.e(
                        "QbankTransferHelper",
                        "(getSyncData:${Thread.currentThread().stackTrace.get(2).lineNumber}) --->><><><><><><题库->同步数据反射失败><><><><><"
                    )
                    e.printStackTrace()
                }
            }
        }
    }

    /** 回调 */
    private var callBack: InitApi? = null

    fun getCallBack(): InitApi {
        return callBack!!
    }
}
