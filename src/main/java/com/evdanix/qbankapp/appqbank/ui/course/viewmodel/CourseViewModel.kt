/*
 * Turns CourseRepository callbacks into PToVData messages on a single LiveData, and observers tell
 * results apart by the integer code. The codes are 10101 or 101012 for open-class success or
 * failure, 10102 or 101021 for the class-package list, and 101013 or 101014 for a subscription
 * toggle. postValue may be called from any thread, but several posts made before the main thread
 * runs collapse so that only the last one is delivered.
 */
package com.evdanix.qbankapp.appqbank.ui.course.viewmodel

import androidx.lifecycle.MutableLiveData
import com.evdanix.qbankapp.appqbank.base.LoadStateViewModel
import com.evdanix.qbankapp.appqbank.bean.BaobanEntity
import com.evdanix.qbankapp.appqbank.bean.PToVData
import com.evdanix.qbankapp.appqbank.ui.course.repository.CourseRepository
import com.evdanix.tool_core.entity.OpenClassesEntity
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.BaseObserver
import com.tencent.mars.xlog.Log

class CourseViewModel : LoadStateViewModel() {

    /**
     * The repository is created on the first request and reused after that.
     */
    private val repositoryLazy = lazy { CourseRepository() }

    private val resultLiveData = MutableLiveData<Any>()

    fun getResultLiveData(): MutableLiveData<Any> = resultLiveData

    private fun getRepository(): CourseRepository {
        return repositoryLazy.value
    }

    fun loadOpenClasses() {
        getRepository().fetchOpenClasses(object : BaseObserver<List<OpenClassesEntity>>() {
            override fun onSuccess(data: List<OpenClassesEntity>?) {
                getResultLiveData().postValue(PToVData(10101, data))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                getResultLiveData().postValue(PToVData(101012, null))
            }

            override fun onException(model: BaseModel<*>?) {
                super.onException(model)
                getResultLiveData().postValue(PToVData(101012, null))
            }
        })
    }

    fun toggleSubscribe(data: OpenClassesEntity) {
        // The label is chosen from the state before the toggle (the first label when state is 0)
        // and is posted only on failure.
        val des = if (data.state == 0) "预约" else "取消预约"
        getRepository().subscribeOpenClass(data.id, data.state, object : BaseObserver<String>() {
            override fun onSuccess(s: String?) {
                // renshu falls back to -1, or to 1 when subscribeNum + state is 0 (for example 0 +
                // 0). A parseable server reply then replaces it; a null or non-numeric reply
                // throws NumberFormatException and leaves the fallback in place.
                var renshu = -1
                if (data.subscribeNum + data.state == 0)
                    renshu = 1
                try {
                    renshu = Integer.parseInt(s)
                } catch (e: Exception) {
                    Log.e("LG", "公开课预约接口返回的预约人数类型转换异常$s")
                }

                data.subscribeNum = renshu
                // Only state 0 becomes 1; every other value, such as 1 or 2, becomes 0.
                data.state = if (data.state - 1 == -1) 1 else 0

                // The same entity object is mutated and posted, so any list that holds it already
                // sees the new count and state.
                getResultLiveData().postValue(PToVData(101013, data))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                getResultLiveData().postValue(PToVData(101014, des))
            }

            override fun onException(model: BaseModel<*>?) {
                super.onException(model)
                getResultLiveData().postValue(PToVData(101014, des))
            }
        })
    }

    fun loadBaobanList() {
        getRepository().fetchBaobanList(object : BaseObserver<List<BaobanEntity>>() {
            override fun onSuccess(data: List<BaobanEntity>?) {
                getResultLiveData().postValue(PToVData(10102, data))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // onError and onException both call super first and then post the same failure
                // code with null data.
                getResultLiveData().postValue(PToVData(101021, null))
            }

            override fun onException(model: BaseModel<*>?) {
                super.onException(model)
                getResultLiveData().postValue(PToVData(101021, null))
            }
        })
    }
}
