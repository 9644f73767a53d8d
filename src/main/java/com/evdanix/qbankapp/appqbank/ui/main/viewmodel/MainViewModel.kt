/*
 * Drives the qbank home screen by asking MainRepository for data and turning the observer
 * callbacks into LiveData values or navigation calls. The big main list falls back to
 * MainDataCache whenever the request fails or returns nothing, so the screen can still show the
 * last saved list. Starting a mock or estimate first shows a loading overlay, then fetches the
 * state for the id and hands off to MockAppConfig; every callback path dismisses the overlay. Mock
 * tips are published only when they carry a nonzero id.
 */
package com.evdanix.qbankapp.appqbank.ui.main.viewmodel

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.evdanix.qbank_transfer.QbankTransferHelper
import com.evdanix.qbank_transfer.bean.QbankHomePageStateChangeEventVo
import com.evdanix.qbankapp.appqbank.base.LoadStateViewModel
import com.evdanix.qbankapp.appqbank.bean.BigMainBean
import com.evdanix.qbankapp.appqbank.bean.MockStateEntity
import com.evdanix.qbankapp.appqbank.bean.MockTipEntity
import com.evdanix.qbankapp.appqbank.helper.MainDataCache
import com.evdanix.qbankapp.appqbank.ui.main.repository.MainRepository
import com.evdanix.tool_core.helper.ApplicationsHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.BaseObserver
import mock.exam.helper.MockAppConfig

/**
 * Qbank app的主页VM类
 */
class MainViewModel : LoadStateViewModel() {


    /**
     * Created on first access through ModelFactory. Kotlin's lazy accepts it because the object is
     * itself a function that returns a new MainRepository.
     */
    private val repository by lazy(ModelFactory)
    val fragments: HashMap<String, Fragment> = HashMap<String, Fragment>()
    /**
     * Starts as an empty Fragment so the property is never null before a real one is assigned.
     */
    var currentFragment: Fragment = Fragment()

    val bigMainLiveData = MutableLiveData<List<BigMainBean>>()
    //模考测评的提示
    val mockTipLiveData = MutableLiveData<MockTipEntity>()

    /**
     * 获取大主页的列表信息
     * 有数据时缓存并发布，否则发布缓存的数据
     */
    fun loadBigMainList() {
        repository.fetchBigMainList(object : BaseObserver<List<BigMainBean>>() {

            // An empty or null list is treated like a failure, and the cached list is posted
            // instead. Only a non-empty result overwrites the cache, so a blank response never
            // erases saved data.
            override fun onSuccess(result: List<BigMainBean>?) {
                if (result == null || result.isEmpty()) {
                    val beanList = MainDataCache.getBeanList(ApplicationsHelper.getContext())
                    bigMainLiveData.postValue(beanList)
                } else {
                    MainDataCache.saveBeanList(ApplicationsHelper.getContext(), result)
                    bigMainLiveData.postValue(result)
                }
            }

            // Both failure callbacks run the base handling first and then post the cached list,
            // the same value the empty-success branch posts.
            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                val beanList = MainDataCache.getBeanList(ApplicationsHelper.getContext())
                bigMainLiveData.postValue(beanList)
            }

            override fun onException(model: BaseModel<*>?) {
                super.onException(model)
                val beanList = MainDataCache.getBeanList(ApplicationsHelper.getContext())
                bigMainLiveData.postValue(beanList)
            }

        })
    }

    /**
     * 发送主页状态变化的事件
     */
    fun sendHomePageStateChange() {
        val eventVo = QbankHomePageStateChangeEventVo(2)
        QbankTransferHelper.getInstance().postHomePageStateChange(eventVo)
    }

    fun startMockOrEstimate(context: Context, id: Int, type: Int) {
        showLoadingOverlay()
        repository.fetchMockState(id, object : BaseObserver<MockStateEntity>() {
            override fun onSuccess(result: MockStateEntity?) {
                dismissLoading()
                // A type of 1 selects the mock branch and any other value selects the estimate
                // branch; MockAppConfig gets 0 or 1 as its second argument to match. For example,
                // type 2 with estimate 1 and mockLimit 3 calls startWithLimit(context, 1, id),
                // while estimate 0 calls showUnavailable.
                if(1 == type){
                    //模考
                    if(null == result)  throw NullPointerException()
                    if(1 == result.mock) {
                        if (0 == result.mockLimit){
                            MockAppConfig.getInstance().startWithoutLimit(context , 0 ,id)
                        }else{
                            MockAppConfig.getInstance().startWithLimit(context , 0 ,id)
                        }
                    }else{
                        MockAppConfig.getInstance().showUnavailable(context , 0 ,id)
                    }
                }else{
                    //测评
                    if(null == result)  throw NullPointerException()
                    if(1 == result.estimate) {
                        if (0 == result.mockLimit){
                            MockAppConfig.getInstance().startWithoutLimit(context , 1 ,id)
                        }else{
                            MockAppConfig.getInstance().startWithLimit(context , 1 ,id)
                        }
                    }else{
                        MockAppConfig.getInstance().showUnavailable(context , 1 ,id)
                    }
                }
            }

            override fun onException(model: BaseModel<*>?) {
                dismissLoading()
                super.onException(model)
            }

            override fun onError(throwable: Throwable) {
                dismissLoading()
                super.onError(throwable)
            }
        })
    }

    fun loadMockTip(id:Int) {
        repository.fetchMockTip(id , object : BaseObserver<MockTipEntity>(){
            override fun onSuccess(result: MockTipEntity?) {
                // A tip whose estimateId and mockId are both 0 is dropped, which leaves the
                // previous LiveData value in place. The value is set directly because the
                // repository delivers on the main thread.
                if(null == result || (0 == result.estimateId && 0 == result.mockId) )return
                mockTipLiveData.value = result
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
            }

            override fun onException(model: BaseModel<*>?) {
                super.onException(model)
            }

        })
    }

    private object ModelFactory : () -> MainRepository {
        override fun invoke(): MainRepository = MainRepository()
    }
}
