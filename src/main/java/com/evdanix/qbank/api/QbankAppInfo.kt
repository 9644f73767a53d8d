/*
 * Gives the app's environment name, channel, version, SKU-based app id and token, login state, and
 * a per-app sync time and cached question-bank string. Values come from AppInfoFacade and
 * SkuFacade using the context from AppContextHolder, and nullable strings come back as "". The
 * cache is keyed by getSkuId2 and by the sync time that is stored at the moment of the call. So
 * saveSyncTime has to run before saveCachedData, and getCachedData only finds data that was saved
 * under the current time.
 */
package com.evdanix.qbank.api

import com.evdanix.frame.AppInfoFacade
import com.evdanix.frame.SkuFacade
import com.evdanix.qbank.utils.AppContextHolder

object QbankAppInfo {

    /**
     * Each of the two listed env type codes maps to its own name, and every other value, including
     * unknown ones, falls through to "release".
     */
    fun getEnvironment():String{
        return when (AppInfoFacade.getEnvType()) {
            193010 -> {
                "rdtest"
            }
            127474 -> {
                "test"
            }
            else -> "release"
        }
    }

    /**
     * 渠道名
     */
    fun getChannelName()= AppInfoFacade.getChannel()?: ""

    /**
     * 包名
     */
    fun getDeviceId()= AppInfoFacade.getAppName()?:""

    /**
     * 动态app id
     */
    fun getAppId(): Int = SkuFacade.getSkuId2(AppContextHolder.getContext()).toInt()

    fun getVersionCode() = AppInfoFacade.getVersionCode()

    /**
     * app的token
     */
    fun getUserToken()= SkuFacade.getSkuName(AppContextHolder.getContext())?:""

    /**
     * 登陆状态
     */
    fun isLogin():Boolean = SkuFacade.isSkuZx(AppContextHolder.getContext())

    /**
     * 获取上次同步时间
     */
    fun getSyncTime() = SkuFacade.getTkSubjectId(AppContextHolder.getContext(), SkuFacade.getSkuId2(AppContextHolder.getContext()))

    /**
     * 保存同步到的时间
     */
    fun saveSyncTime(updateTime:Long) = SkuFacade.setSubjectId(AppContextHolder.getContext(), SkuFacade.getSkuId2(AppContextHolder.getContext()),updateTime)

    /**
     * 获取缓存的题库
     */
    fun getCachedData()= SkuFacade.getTkSubjectName(AppContextHolder.getContext(),SkuFacade.getSkuId2(AppContextHolder.getContext()),getSyncTime())?:""

    /**
     * 按当前更新时间保存新的题库
     */
    fun saveCachedData(data:String) = SkuFacade.setTkSubjectName(AppContextHolder.getContext(),SkuFacade.getSkuId2(AppContextHolder.getContext()),getSyncTime(),data)
}
