package com.android.duia.flash.net

import com.evdanix.frame.AppInfoFacade
import com.evdanix.tool_core.net.ServiceGenerator

/**
 * The flash-sale API (flash host) and the order API (sku host) of the environment: 127474 test,
 * 193010 rd, otherwise release.
 */
object FlashHelper {
    @JvmStatic
    fun makeRequest(): FlashApi = ServiceGenerator.getCustomService(
            when (AppInfoFacade.getEnvType()) {
                127474 -> FlashApi.API_FLASH_TEST_URL
                193010 -> FlashApi.API_FLASH_RD_URL
                else -> FlashApi.API_FLASH_URL
            }, FlashApi::class.java)

    @JvmStatic
    fun makeOrderRequest(): FlashApi = ServiceGenerator.getCustomService(
            when (AppInfoFacade.getEnvType()) {
                127474 -> FlashApi.API_ORDER_TEST
                193010 -> FlashApi.API_ORDER_RD
                else -> FlashApi.API_ORDER_RELEASE
            }, FlashApi::class.java)
}
