/*
 * In-memory list of EnterpriseInfo items from the customer-service API, used to check upgrade
 * state. loadItems fetches on an IO thread. It replaces the list on the main thread only when the
 * response holds at least one item. Before that, or after an error, lookups use the previous list.
 */
package com.example.duia_customerService

import com.example.duia_customerService.chat.EnterpriseInfo

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.schedulers.Schedulers
import unnamed.CustomerServiceClient

object UpgradeItemRepository {

    fun isItemUpgrading(ui: Int): Boolean {
        val item = findItem(ui)
        // Only upState == 1 counts, and a missing item gives false.
        return item != null && item.upState == 1
    }

    private fun findItem(ui: Int): EnterpriseInfo? {
        // A probe EnterpriseInfo(ui) is matched against stored items through its equals.
        val index = items.indexOf(EnterpriseInfo(ui))
        return if (index >= 0) items[index] else null
    }

    fun loadItems() {
        CustomerServiceClient.createCustomerServiceApi().getItems(router.frameId)
                .map { it.data ?: mutableListOf<EnterpriseInfo>() }
                .filter { !it.isEmpty() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    items.clear()
                    items.addAll(it)
                }) { }
    }

    private val items = ArrayList<EnterpriseInfo>()
}
