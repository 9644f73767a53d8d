/*
 * Runs a chain of requests that settles a course's purchase state and publishes each outcome as a
 * CourseState through statusLiveData. When a CourseItem is given, the same state is also copied
 * onto it. requestCourseStatus fetches the commodity detail, then forwardStatusById validates the
 * balance with the detail's id as the switch target. On code 0, forwardStatusByKey runs one second
 * later with the returned key. Only the first request's Disposable is held in disposable.
 */
package com.android.duia.courses.viewmodel

import android.os.Handler
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.duia.courses.model.CourseItem
import com.android.duia.courses.model.CourseState
import com.android.duia.courses.model.CourseState2
import com.android.duia.courses.network.CoursesApiFactory
import com.evdanix.frame.AppInfoFacade
import com.evdanix.frame.LoginFacade
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

internal class CourseStatusViewModel: ViewModel() {

    /**
     * Each call to requestCourseStatus overwrites this, and the earlier request is not disposed
     * here.
     */
    var disposable: Disposable? = null
        private set
    val statusLiveData = MutableLiveData<CourseState>()

    /**
     * 单个请求，请求状态
     */
    internal fun requestCourseStatus(courseId: Int, item: CourseItem? = null) {
        disposable = CoursesApiFactory.createApi()
                .getCommodityDetail(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ detailResp ->
                    forwardStatusById(courseId, detailResp.data?.id, item)
                }, { throwable ->
                    statusLiveData.value = CourseState(CourseState2.FAILED, throwable.message)
                    // On the main thread setValue takes effect at once, so reading value back
                    // hands the item the same state that observers receive.
                    item?.state = statusLiveData.value
                })
    }

    private fun forwardStatusByKey(key: String?, item: CourseItem?) {
        CoursesApiFactory.createApi()
                .payClasses(LoginFacade.getUserId2().toString(), key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ payResp ->
                    // The body's code tells: 0 is success, any other code a failure with its message.
                    statusLiveData.value = if (payResp.code == 0) CourseState.CourseStateAction.success() else CourseState.CourseStateAction.error(payResp.message)
                    item?.state = statusLiveData.value
                }, {
                    statusLiveData.value = CourseState.CourseStateAction.error(it.message)
                    item?.state = statusLiveData.value
                })
                .isDisposed
    }

    /**
     * A null switchTo, such as a detail response with no id, is sent as 0.
     */
    private fun forwardStatusById(courseId: Int, switchTo: Int?, item: CourseItem?) {
        CoursesApiFactory.createApi()
                .validateBalance(LoginFacade.getUserId2().toString(), courseId, "0",
                        0, null, LoginFacade.getMobile2(), null,
                        null, null, null, null, null, 0,
                        switchTo ?: 0, AppInfoFacade.getAppKey(), AppInfoFacade.getVersionCode(), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ statusResp ->
                    when (statusResp.code) {
                        -4 -> {
                            // Code -4 yields blocked with the server message, while -2 yields an
                            // error carrying data.status instead of the message.
                            statusLiveData.value = CourseState.CourseStateAction.blocked(statusResp.message)
                            item?.state = statusLiveData.value
                        }
                        -2 -> {
                            statusLiveData.value = CourseState.CourseStateAction.error(statusResp.data?.status)
                            item?.state = statusLiveData.value
                        }
                        0 -> {
                            // Code 0 sets no state here, because the state arrives from
                            // forwardStatusByKey. Handler() binds to the current looper, which is
                            // the main one because of observeOn.
                            Handler().postDelayed({ forwardStatusByKey(statusResp.data?.key, item) }, 1000)
                        }
                        else -> {
                            // Every code other than -4, -2 and 0 becomes an error carrying the
                            // response message.
                            statusLiveData.value = CourseState.CourseStateAction.error(statusResp.message)
                            item?.state = statusLiveData.value
                        }
                    }
                }, { throwable ->
                    statusLiveData.value = CourseState.CourseStateAction.error(throwable.message)
                    item?.state = statusLiveData.value
                })
                .isDisposed

    }
}
