/*
 * Issues integral-service requests and relays their outcomes to MVP callbacks. Each method builds
 * the RestClassApi service from ServiceGenerator, applies the shared RxSchedulers transformer, and
 * subscribes a BaseObserver. On an error or exception, that observer calls the base handler first
 * and then forwards to the caller's MVPModelCallbacks. The VIP lookup sits in the companion, so it
 * runs without an instance. It is the only method with a side effect: it caches the response as
 * JSON in AppPreferences before reporting success.
 */
package com.evdanix.integral.dialog.model

import android.util.Log
import com.evdanix.frame.LoginFacade
import com.evdanix.frame.SkuFacade
import com.evdanix.integral.api.RestClassApi
import com.evdanix.integral.entity.IntegraCommdityEntity
import com.evdanix.integral.entity.IntegraVipSkuEntity
import com.evdanix.tool_core.helper.AppPreferences
import com.evdanix.tool_core.helper.ApplicationsHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.tool_core.net.MVPModelCallbacks
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.tool_core.net.ServiceGenerator
import com.google.gson.Gson

class IntegralDialogModel : IntegralDM {
    companion object {
        /**
         * Looks up VIP SKU data for the current SKU id, converted with toInt, and the given time;
         * on success the same converted id is used as the cache key, so reads of that cache must
         * use the same id.
         */
        fun getVipBySkuAndTime(time: Int, callbacks: MVPModelCallbacks<IntegraVipSkuEntity>) {
            ServiceGenerator.getIntegralService(RestClassApi::class.java)
                    .getVipBySkuAndTime(SkuFacade.getSkuId2(ApplicationsHelper.getContext()).toInt(), time)
                    .compose(RxSchedulers.compose())
                    .subscribe(object : BaseObserver<IntegraVipSkuEntity?>() {
                        override fun onError(e: Throwable) {
                            super.onError(e)
                            callbacks.onError(e)
                        }

                        override fun onException(baseModel: BaseModel<*>?) {
                            super.onException(baseModel)
                            callbacks.onException(baseModel)
                        }

                        override fun onSuccess(integraVipSkuEntity: IntegraVipSkuEntity?) {
                            // Gson writes a null entity as the text null, so a null response still
                            // overwrites the cached value for this SKU before the caller is told.
                            val json = Gson().toJson(integraVipSkuEntity)
                            Log.e("dialog", "json:" + json)
                            AppPreferences.saveIntegralVipComm(SkuFacade.getSkuId2(ApplicationsHelper.getContext()).toInt(), json)
                            callbacks.onSuccess(integraVipSkuEntity)
                        }
                    })
        }
    }


    /**
     * Exchanges a commodity for the logged-in user, whose id is read from LoginFacade at call
     * time; the result is forwarded unchanged and nothing is cached.
     */
    override fun commodityExchange(commodityId: Long, skuId: Int, getType: Int, getTypeValue: Int, callbacks: MVPModelCallbacks<IntegraCommdityEntity>) {
        ServiceGenerator.getIntegralService(RestClassApi::class.java)
                .commodityExchange(LoginFacade.getUserId2(), commodityId, skuId, getType, getTypeValue)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<IntegraCommdityEntity?>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        callbacks.onError(e)
                    }

                    override fun onException(baseModel: BaseModel<*>?) {
                        super.onException(baseModel)
                        callbacks.onException(baseModel)
                    }

                    override fun onSuccess(entity: IntegraCommdityEntity?) {
                        callbacks.onSuccess(entity)
                    }
                })
    }

    override fun getShareTaskIntegral(callbacks: MVPModelCallbacks<Int?>) {
        ServiceGenerator.getIntegralService(RestClassApi::class.java)
                .shareTaskIntegral
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<Int?>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        callbacks.onError(e)
                    }

                    override fun onException(baseModel: BaseModel<*>?) {
                        super.onException(baseModel)
                        callbacks.onException(baseModel)
                    }

                    override fun onSuccess(shareTask: Int?) {
                        callbacks.onSuccess(shareTask)
                    }
                })
    }


}
