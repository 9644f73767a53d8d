/*
 * Loads the banner entries for one sku and position from the courses API on an IO thread and
 * publishes them on the main thread to observers of banners. Nothing is fetched until refresh is
 * called, and a failed request publishes null in place of any earlier list. Every request's
 * subscription goes into one CompositeDisposable, which onCleared empties.
 */
package com.android.duia.courses.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.duia.courses.model.Banner2
import com.android.duia.courses.network.CoursesApiFactory
import com.evdanix.frame.AppInfoFacade
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

internal class CourseBannerViewModel(var skuId: Int, private val position: Int): ViewModel(){

    private val disposables = CompositeDisposable()

    private val bannerLiveData by lazy {
        MutableLiveData<ArrayList<Banner2>>()
    }

    private val mutableBanners: MutableLiveData<ArrayList<Banner2>>
        get() = bannerLiveData

    val banners: LiveData<ArrayList<Banner2>>
        get() = mutableBanners

    private fun fetchBannerData() {
        Log.e("SSX_Course","fetchBannerData")
        CoursesApiFactory.createApi()
                .getBanners(AppInfoFacade.getVersionCode(), skuId, position, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resp ->
                    mutableBanners.value = resp.data
                }, { t ->
                    mutableBanners.value = null
                    t.printStackTrace()
                })
                .also { disposables.add(it) }

    }

    fun refresh() {
        fetchBannerData()
    }

    override fun onCleared() {
        // Disposing pending requests here keeps a late response from writing to the LiveData after
        // the ViewModel is finished.
        disposables.clear()
        super.onCleared()
    }
}
