/*
 * Loads the commodity list for a sku and course type, marks items against the logged-in user's
 * class list where that applies, and reports progress through statusLiveData. Reading courses for
 * the first time creates courseLiveData and starts refresh. For types 1 and 2, refresh fetches the
 * class list first when the user is logged in; any other type loads directly. Type 2 merges two
 * list requests and publishes once both have answered, while the other types publish one response.
 * All list subscriptions share a CompositeDisposable that is cleared in onCleared.
 */
package com.android.duia.courses.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.duia.courses.model.CourseItem
import com.android.duia.courses.network.CoursesApiFactory
import com.android.duia.courses.network.NetworkState
import com.evdanix.frame.LoginFacade
import com.evdanix.module_frame.ai_class.AiClassFrameHelper
import com.evdanix.module_frame.ai_class.ClassListBean
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

internal class CourseListViewModel(var skuId: Int, private val courseType: Int): ViewModel(){

    val statusLiveData = MutableLiveData<NetworkState>()
    private val courseList = ArrayList<CourseItem>()
    private val disposables = CompositeDisposable()
    /**
     * The first read of courses builds this LiveData and calls refresh, so observing courses is
     * what starts the first load.
     */
    private val courseLiveData by lazy {
        MutableLiveData<ArrayList<CourseItem>>().also {
            refresh()
        }
    }
    /**
     * Holds only the entries from AiClassFrameHelper whose courseType is 1, and the same filtered
     * list is what the load methods match against.
     */
    val classListLiveData = MutableLiveData<ArrayList<ClassListBean>>()

    val courses: LiveData<ArrayList<CourseItem>>
        get() = courseLiveData

    private fun loadClassList() {
        if (LoginFacade.isLogin2()) {
            AiClassFrameHelper.getClassListByNet(object : MVPModelCallbacks<Any?>{
                override fun onError(e: Throwable?) {
                    statusLiveData.value = NetworkState.failed(e?.message)
                }

                override fun onException(baseModel: BaseModel<*>?) {
                    statusLiveData.value = NetworkState.failed("")
                }

                override fun onSuccess(objectBaseModel: Any?) {
                    classListLiveData.value = ArrayList(AiClassFrameHelper.getClassList().filter { it.courseType == 1 })
                    if (courseType == 2){
                        loadMergedCourses(classListLiveData.value)
                    }else {
                        loadCourses(classListLiveData.value)
                    }
                }
            })
        } else {
            if (courseType == 2){
                loadMergedCourses(null)
            }else {
                loadCourses(null)
            }
        }
    }

    fun refresh() {
        // Types 1 and 2 take the same class-list path and only split later in onSuccess; any other
        // value skips the class list.
        when(courseType) {
             1 -> loadClassList()
            2 -> loadClassList()
            else -> loadCourses(null)
        }
    }

    private fun loadMergedCourses(classes: List<ClassListBean>?) {
        statusLiveData.value = NetworkState.loading()

        val courseList = ArrayList<CourseItem>()
        // 两个请求都返回后再更新列表
        var releaseCount = 0
        val normal = CoursesApiFactory.createApi().getCommodityListByCourseType(skuId, 0)
        // The two requests may answer in either order, so courseList holds the results in arrival
        // order rather than argument order.
        Observable.merge(CoursesApiFactory.createApi().getCommodityListByCourseType(skuId, 1), normal)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resp ->

                    releaseCount += 1

                    // A response with null or empty data still counts toward releaseCount but adds
                    // no items.
                    if (resp.data != null && resp.data!!.size > 0 ) {
                        // Only a response whose first item has type 1 is marked; a null type
                        // counts as 0, because the elvis operator binds tighter than the equality
                        // check.
                        if (resp.data!![0].type?:0 == 1){
                            // With classes null the ids are null too, the let block is skipped,
                            // and no item is marked.
                            val classTypeIds = classes?.map { it -> it.classTypeId }?.toSet()
                            classTypeIds?.let {
                                resp.data!!.forEach {
                                    it.special = classTypeIds.contains(it.classTypeId)
                                    if (it.special) {
                                        // free is true when the first class with the same
                                        // classTypeId has type 6. For example, the class
                                        // {classTypeId 5, type 6} makes item 5 special and free,
                                        // while item 7 only gets special = false and keeps its
                                        // free value.
                                        it.free = classes!!.filter { item -> it.classTypeId == item.classTypeId }[0].type == 6
                                    }
                                }
                            }
                        }
                        courseList.addAll(resp.data ?: ArrayList())
                    }

                    if (releaseCount == 2) {
                        statusLiveData.value = NetworkState.success()
                        // Each merged load builds and publishes its own courseList instance.
                        courseLiveData.value = courseList
                    }
                }, { t ->
                    statusLiveData.value = NetworkState.failed(t.message)
                    t.printStackTrace()
                })
                .also { disposables.add(it) }
    }

    private fun loadCourses(classes: List<ClassListBean>?) {
        statusLiveData.value = NetworkState.loading()
        CoursesApiFactory.createApi()
                .getCommodityListByCourseType(skuId, courseType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resp ->
                    statusLiveData.value = NetworkState.success()
                    // Types other than 1 publish the response untouched; type 1 marks items
                    // against the class list first, which is skipped when classes is null.
                    if (courseType != 1) {
                        courseLiveData.value = resp.data
                    }else {
                        val classTypeIds = classes?.map { it -> it.classTypeId }?.toSet()
                        classTypeIds?.let {
                            resp.data?.forEach {
                                it.special = classTypeIds.contains(it.classTypeId)
                                if (it.special) {
                                    it.free = classes!!.filter { item -> it.classTypeId == item.classTypeId }[0].type == 6
                                }
                            }
                        }
                        courseLiveData.value = resp.data
                    }
                }, { t ->
                    statusLiveData.value = NetworkState.failed(t.message)
                    t.printStackTrace()
                })
                .also { disposables.add(it) }
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
