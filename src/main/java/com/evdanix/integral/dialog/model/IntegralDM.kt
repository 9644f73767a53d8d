package com.evdanix.integral.dialog.model

import com.evdanix.integral.entity.IntegraCommdityEntity
import com.evdanix.tool_core.net.MVPModelCallbacks

/**
 * The requests of the redeem dialogs: exchange a commodity for points, and the points a share
 * of the exchange earns.
 */
interface IntegralDM {
    fun commodityExchange(commodityId: Long, skuId: Int, getType: Int, getTypeValue: Int, callbacks: MVPModelCallbacks<IntegraCommdityEntity>)

    fun getShareTaskIntegral(callbacks: MVPModelCallbacks<Int?>)
}
