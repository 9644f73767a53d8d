/*
 * Issues the course network requests through a CourseService built by ServiceGenerator and hands
 * each result to the caller's BaseObserver instead of returning it. Every chain does its work on
 * the IO scheduler, delivers on the Android main thread, then applies RxSchedulers.compose before
 * subscribing the observer. The SKU id is read from the application context for each request, so
 * no state is kept between calls.
 */
package com.evdanix.qbankapp.appqbank.ui.course.repository

import com.evdanix.frame.AppInfoFacade
import com.evdanix.frame.LoginFacade
import com.evdanix.frame.SkuFacade
import com.evdanix.qbankapp.appqbank.api.CourseService
import com.evdanix.qbankapp.appqbank.bean.BaobanEntity
import com.evdanix.tool_core.entity.OpenClassesEntity
import com.evdanix.tool_core.helper.ApplicationsHelper
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.tool_core.net.ServiceGenerator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CourseRepository {

    /**
     * The request carries the current SKU id and the app's version code.
     */
    fun fetchBaobanList(observer: BaseObserver<List<BaobanEntity>>) {
        ServiceGenerator.getService(CourseService::class.java)
            .getBaobanList(
                SkuFacade.getSkuId2(ApplicationsHelper.getContext()).toInt(),
                AppInfoFacade.getVersionCode()
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxSchedulers.compose<List<BaobanEntity>>())
            .subscribe(observer)
    }

    fun fetchOpenClasses(observer: BaseObserver<List<OpenClassesEntity>>) {
        // The login state is checked when the call is made. A logged-in user gets the per-user
        // endpoint with the user id; otherwise the same list is requested without a user.
        if (LoginFacade.isLogin2())
            ServiceGenerator.getService(CourseService::class.java)
                .getOpenClassesByUser(
                    SkuFacade.getSkuId2(ApplicationsHelper.getContext()).toInt(),
                    1,
                    LoginFacade.getUserId2().toInt()
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxSchedulers.compose<List<OpenClassesEntity>>())
                .subscribe(observer)
        else
            ServiceGenerator.getService(CourseService::class.java)
                .getOpenClasses(SkuFacade.getSkuId2(ApplicationsHelper.getContext()).toInt(), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxSchedulers.compose<List<OpenClassesEntity>>())
                .subscribe(observer)
    }

    /**
     * The current state is sent unchanged and the reply arrives as a String, which
     * CourseViewModel.toggleSubscribe parses as the new subscriber count.
     */
    fun subscribeOpenClass(classId: Long, state: Int, observer: BaseObserver<String>) {
        ServiceGenerator.getService(CourseService::class.java)
                .subscribeOpenClass(classId, state, LoginFacade.getUserId2())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxSchedulers.compose<String>())
                .subscribe(observer)
    }
}
