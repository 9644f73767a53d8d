/*
 * Contract handed to QbankInitHelper.init: status checks, plus data sync and VIP refresh reported
 * through Callback2.
 */
package com.evdanix.qbank_transfer.init

import com.evdanix.qbank_transfer.Callback2

interface InitApi {
    //是否初始化完成
    fun isInitialized():Boolean
    //是否正在初始化
    fun isSyncing():Boolean
    //同步数据
    fun syncData(callback: Callback2<Boolean?>)
    //刷新VIP状态
    fun refreshVip(callback: Callback2<Boolean>)
}
