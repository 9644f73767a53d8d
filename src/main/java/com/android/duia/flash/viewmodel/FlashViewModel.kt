/*
 * Holds the flash-sale goods data and the recent purchase records for one skuId as LiveData. Each
 * LiveData is created lazily, and creating it starts its fetch, so the first call to getFlashData
 * or getPaidUserList sends the request. Requests run on the IO scheduler and post their results on
 * the main thread. Every subscription goes into one CompositeDisposable, which onCleared clears,
 * and refresh runs both fetches again.
 */
package com.android.duia.flash.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.android.duia.flash.model.CommodityBuyRecordBean
import com.android.duia.flash.model.FlashBean
import com.android.duia.flash.net.FlashHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import io.reactivex.schedulers.Schedulers

class FlashViewModel(var skuId: Int): ViewModel() {

    private val disposables = CompositeDisposable()

    /**
     * The first read builds the LiveData and starts fetchData, whose result is posted into this
     * same instance later.
     */
    private val flashBean: MutableLiveData<FlashBean> by lazy {
        MutableLiveData<FlashBean>().also {
            fetchData()
        }
    }
    private val paidUsers: MutableLiveData<List<CommodityBuyRecordBean>> by lazy {
        MutableLiveData<List<CommodityBuyRecordBean>>().also {
            fetchPaidUsers()
        }
    }

    private fun fetchData() {
        FlashHelper.makeRequest().getFlashSaleGoods(skuId, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val bean = it.resInfo
                    flashBean.value = bean
                }, {
                    // On failure null is posted, so observers see an error as a null value.
                    flashBean.value = null
                    it.printStackTrace()
                }).let { disposables.add(it) }
    }

    private fun fetchPaidUsers() {
        FlashHelper.makeOrderRequest().getRecentBuyRecord(skuId)
                .map { model ->
                    val list = model.component1() ?: throw NullPointerException()
                    val resultList = ArrayList<CommodityBuyRecordBean>()
                    val currentTime = System.currentTimeMillis()
                    list.forEach {
                        // deltaTime > 0 also drops records stamped at or after the device's
                        // current time; a purchase one hour ago gives 3,600,000 and is kept.
                        val deltaTime = currentTime - it.buyTime
                        // 只保留七天内的购买记录
                        if (deltaTime < 604800000 && deltaTime > 0)
                            resultList.add(it)
                    }
                    return@map resultList
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The filtered list can be empty when no purchase falls in the window.
                    paidUsers.value = it
                }, {

                }).let { disposables.add(it) }
    }

    /**
     * Returns the same instance each time; only the first call starts the fetch.
     */
    fun getFlashData(): MutableLiveData<FlashBean> {
        return flashBean
    }

    fun getPaidUserList(): MutableLiveData<List<CommodityBuyRecordBean>> {
        return paidUsers
    }

    /**
     * Each call adds two new subscriptions; earlier ones stay in disposables until onCleared.
     */
    fun refresh() {
        fetchData()
        fetchPaidUsers()
    }

    /**
     * Disposing pending requests here stops their callbacks from writing to LiveData after the
     * ViewModel is gone.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
