/*
 * Each request method builds a small parameter map and hands it, with a BaseModleObserver, to
 * HomeRemoteApi. The result is written into one LiveData for the screen to observe. The observers
 * treat state 2 as the in-progress step, 1 as carrying the result, and 0 or other values as
 * failure. Failures clear subjects, exam info and user info to null but leave the points notice
 * and export flag untouched. Only requestSubjects drives the progress dialog, and only when the
 * caller asks for it.
 */
package com.evdanix.qbank.ui.home.viewmodel

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.home.HomeExamInfosEntity
import com.evdanix.qbank.bean.home.HomeModelInfoEntity
import com.evdanix.qbank.bean.home.HomePointsUpdateEntity
import com.evdanix.qbank.bean.home.HomeSubjectEntity
import com.evdanix.qbank.bean.home.HomeUserInfoEntity
import com.evdanix.qbank.network.BaseModleObserver
import com.evdanix.qbank.network.RequestState
import com.evdanix.qbank.ui.home.remote.HomeRemoteApi

/**
 * The home's data: subjects, exam info, the user's figures, the module grid, the test-point
 * update notice and the export guide, each loaded through HomeRemoteApi into its LiveData. A
 * module-grid answer with code 550 is the maintenance notice; any other failure of it shows the
 * "server busy" dialog.
 */
class QbankHomeViewModel : QbankBaseViewModel() {

    private val api = HomeRemoteApi()

    val subjectList = MutableLiveData<ArrayList<HomeSubjectEntity>>()
    val examInfos = MutableLiveData<ArrayList<HomeExamInfosEntity>>()
    val userInfo = MutableLiveData<HomeUserInfoEntity>()
    val modelInfos = MutableLiveData<ArrayList<HomeModelInfoEntity>>()
    val pointsUpdate = MutableLiveData<HomePointsUpdateEntity>()
    /**
     * Null when the maintenance message has no text before its "---" marker.
     */
    val maintainInfo = MutableLiveData<String?>()
    val serverBusy = MutableLiveData<Boolean>()
    val showExportGuide = MutableLiveData<Boolean>()

    fun requestSubjects(appId: Int, showProgress: Boolean) {
        api.loadSubjects(hashMapOf("skuId" to appId), object : BaseModleObserver<ArrayList<HomeSubjectEntity>>() {
            override fun updateState(state: RequestState<ArrayList<HomeSubjectEntity>>) {
                when (state.state) {
                    // Progress is shown and dismissed only when showProgress is true, so silent
                    // reloads leave the dialog alone.
                    2 -> if (showProgress) postShowProgress()
                    1 -> {
                        if (showProgress) postDismissProgress()
                        subjectList.value = state.data
                    }
                    else -> {
                        // Any state other than 1 or 2 posts null, so observers must cope with a
                        // missing list.
                        if (showProgress) postDismissProgress()
                        subjectList.value = null
                    }
                }
            }
        })
    }

    fun requestExamInfos(subjectId: Long) {
        api.loadExamInfos(hashMapOf("subId" to subjectId), object : BaseModleObserver<ArrayList<HomeExamInfosEntity>>() {
            override fun updateState(state: RequestState<ArrayList<HomeExamInfosEntity>>) {
                // State 2 is ignored. Any later state replaces the old list, with null on anything
                // but success.
                if (state.state != 2) examInfos.value = if (state.state == 1) state.data else null
            }
        })
    }

    fun requestModelInfos(appId: Int, subjectId: Long) {
        api.loadModelInfos(hashMapOf("skuId" to appId, "subId" to subjectId), object : BaseModleObserver<ArrayList<HomeModelInfoEntity>>() {
            override fun updateState(state: RequestState<ArrayList<HomeModelInfoEntity>>) {
                when (state.state) {
                    1 -> modelInfos.value = state.data
                    // Code 550 is the maintenance case, and only the text before the first "---"
                    // is kept. For example, "Back at noon---x" gives "Back at noon", a message
                    // without the marker is kept whole, and one that starts with "---" gives null.
                    0 -> if (state.code == 550) {
                        maintainInfo.value = state.message.substringBefore("---").ifEmpty { null }
                    } else {
                        // Set to true on every other failure and never reset here, so repeated
                        // failures post the same value again.
                        serverBusy.value = true
                    }
                }
            }
        })
    }

    fun requestUserInfo(appId: Int, subjectId: Long) {
        api.loadUserInfo(hashMapOf("skuId" to appId, "subId" to subjectId), object : BaseModleObserver<HomeUserInfoEntity>() {
            override fun updateState(state: RequestState<HomeUserInfoEntity>) {
                if (state.state != 2) userInfo.value = if (state.state == 1) state.data else null
            }
        })
    }

    fun requestPointsUpdate(appId: Int, subjectId: Long) {
        api.updatePoints(hashMapOf("skuId" to appId, "subId" to subjectId), object : BaseModleObserver<HomePointsUpdateEntity>() {
            override fun updateState(state: RequestState<HomePointsUpdateEntity>) {
                // Failures leave the previous notice in place.
                if (state.state == 1) pointsUpdate.value = state.data
            }
        })
    }

    fun requestExportGuide(subjectId: Long) {
        api.checkStatus(hashMapOf("subId" to subjectId), object : BaseModleObserver<Boolean>() {
            override fun updateState(state: RequestState<Boolean>) {
                // A null payload counts as false, and failures leave the last value.
                if (state.state == 1) showExportGuide.value = state.data == true
            }
        })
    }

    /** Turns the arrow up while a popup is open and back down when it closes. */
    fun rotateArrow(arrow: View, open: Boolean) {
        // The rotation is absolute, so repeated calls with the same flag do not spin further; the
        // arrow turns to 180 or 0 degrees over 200 ms.
        arrow.animate().rotation(if (open) 180f else 0f).setDuration(200).start()
    }

    fun postNoDataState() {
        postContentState()
    }
}
