/*
 * Wraps LoginFacade user getters, turning null strings into "". isVip checks the SKU purchase for
 * QbankAppInfo.getAppId.
 */
package com.evdanix.qbank.api

import android.util.Log

import com.evdanix.frame.LoginFacade

object QbankUserHelper {

    fun getUserToken(): String = LoginFacade.getUserName2()?:""

    fun getUserId(): Long = LoginFacade.getUserId2()

    fun getUserName():String= LoginFacade.getUserPic2()?:""

    /**
     * Logs the caller's line from stack frame 2 with both VIP flags, then returns only the SKU
     * check.
     */
    fun isVip():Boolean{ //isSkuVip 当前是否购买了这个SKU
        val ste = Thread.currentThread().stackTrace[2];
        Log.e("UserInfo","(getUserVip:"+ste.lineNumber+") UserIsVip="+ LoginFacade.isVip2()+"  isSkuVip"+ LoginFacade.isSkuVip2(QbankAppInfo.getAppId().toLong()))
        return LoginFacade.isSkuVip2(QbankAppInfo.getAppId().toLong());
    }
}
