/*
 * Loads test-point lists and resets progress for a subject, turning each request's state callbacks
 * into progress dialogs, toasts and LiveData updates that screens observe through the getters.
 * loadPoints sends subId and pointId, and its type argument only decides whether collectList or
 * rememberList receives the result. resetPoints sends subId and type, and reports success through
 * resetDone. Both rely on TestingPointsApi delivering callbacks on the main thread.
 */
package com.evdanix.qbank.ui.points.viewmodel

import androidx.lifecycle.MutableLiveData
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.points.TestingPointsEntity
import com.evdanix.qbank.network.BaseModleObserver
import com.evdanix.qbank.network.RequestState
import com.evdanix.qbank.ui.points.api.TestingPointsApi

class TestingPointsViewModel:QbankBaseViewModel() {

    private var api:TestingPointsApi = TestingPointsApi()

    private var collectList = MutableLiveData<ArrayList<TestingPointsEntity>>()
    private var rememberList = MutableLiveData<ArrayList<TestingPointsEntity>>()
    private var resetDone = MutableLiveData<Boolean>()

    fun loadPoints(subId:Long,pointId:Long,type:Int){

        val params = HashMap<String, Any>()
        params["subId"] = subId
        params["pointId"] = pointId

        api.getTestingPoints(params,object:BaseModleObserver<ArrayList<TestingPointsEntity>>(){
            override fun updateState(dataResult: RequestState<ArrayList<TestingPointsEntity>>?) {

                // 2: 开始请求, 1: 请求成功, 0: 请求失败
                when(dataResult?.getState()){

                    2->{
                        postShowCancelableProgress()
                    }
                    1->{
                        postDismissProgress()
                        // Type 1 feeds collectList and type 2 feeds rememberList. Any other type
                        // still dismisses the progress but updates neither list, so its result is
                        // dropped.
                        when(type){
                            1->{
                                // Assigning value directly is allowed here because the observer is
                                // called on the main thread.
                                collectList.value = dataResult?.getData()
                            }
                            2->{
                                rememberList.value = dataResult?.getData()
                            }
                        }
                    }
                    0->{
                        postDismissProgress()

                        // On failure the matching list is set to null, replacing any earlier list.
                        when(type){
                            1->{
                                collectList.value = null
                            }
                            2->{
                                rememberList.value = null
                            }
                        }
                    }
                }
            }
        })
    }

    fun getCollectList() = collectList

    fun getRememberList() = rememberList

    fun getResetDone() = resetDone

    fun resetPoints(subId:Long,type:Int){

        val params = HashMap<String, Any>()
        params["subId"] = subId
        params["type"] = type

        api.resetPoints(params,object:BaseModleObserver<String>(){
            override fun updateState(dataResult: RequestState<String>?) {

                when(dataResult?.getState()){
                    2->{
                        postShowProgress()
                    }
                    1->{
                        postDismissProgress()
                        // resetDone is only ever set to true; a failure shows a toast instead of
                        // posting false.
                        resetDone.postValue(true)
                    }
                    0->{
                        postDismissProgress()
                        postToast("重置失败")
                    }
                }
            }
        })
    }
}
