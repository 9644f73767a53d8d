/*
 * Builds parameter maps for the question-bank service and runs each call on the io scheduler,
 * delivering results on the Android main thread to the caller's observer. requestPaper is the
 * dispatcher and picks one of three private requests by paper type. The paged request goes through
 * PaperConvertObserver, which turns the service's WrongTopicNewsetEntity result into a PaperEntity
 * before the caller sees it. The other public methods are single calls for submitting, collecting,
 * deleting a title and fetching tools.
 */
package com.evdanix.qbank.ui.answer.api

import com.evdanix.qbank.bean.BaseModle
import com.evdanix.qbank.bean.QbankToolsEntity
import com.evdanix.qbank.bean.answer.CollectEntity
import com.evdanix.qbank.bean.answer.PaperEntity
import com.evdanix.qbank.bean.answer.SubmitEntity
import com.evdanix.qbank.bean.answer.TitleTypeEntity
import com.evdanix.qbank.bean.answer.WrongTopicNewsetEntity
import com.evdanix.qbank.network.BaseModleObserver
import com.evdanix.qbank.network.QbankRetrofitManager
import com.evdanix.qbank.network.RequestState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observer
class PaperApi {


    /**
     * @param id               试卷id
     * @param modelType        模块id
     * @param type             试卷类型
     */
    fun requestPaper(type: Int, id: String?, foreignId: Long, modelType: Int, foreignIntId: Int, info: Map<String, Any>?
                     , paramsMap: HashMap<String, Any?>?, pageNum: Int, userPaperId: Long
                     , questionType: Int, observer: BaseModleObserver<PaperEntity>) {
        // 未列出的类型不发请求
        when (type) {
            // Types -101 and -100 share the paged request, with userPaperId filling its foreignId
            // slot and questionType its modelType slot. Type 20 needs paramsMap and throws
            // NullPointerException when it is null.
            8, 9, 10, 1, 2, 3, 4, 5, 12, 16, 19, 18, 22, 21, 24 -> requestPaperByType(type, id, modelType, foreignIntId, foreignId, info, observer)
            -101 -> requestPageList(id, type, pageNum, userPaperId, info, questionType, observer)
            -100 -> requestPageList(id, type, pageNum, userPaperId, info, questionType, observer)
            20 -> if (paramsMap != null) requestPaperByMap(paramsMap, observer) else throw NullPointerException()
        }

    }

    /**
     * 按试卷类型请求试卷
     */
    private fun requestPaperByType(
            type: Int,
            id: String?,
            modelType: Int,
            foreignIntId: Int,
            foreignId: Long,
            info: Map<String, Any?>?,
            observer: Observer<BaseModle<PaperEntity>>){
        val map = HashMap<String, Any?>()
        // id and info are put even when null, and the cast below is unchecked, so null values
        // reach the service call.
        map["id"] = id
        map["modelType"] = modelType
        map["type"] = type
        map["info"] = info
        // Only types 1, 9 and 4 send foreignId, as a string: type 1 uses the Int foreignIntId,
        // while types 9 and 4 use the Long foreignId. For example, type 9 with foreignId 42 adds
        // foreignId="42", and type 8 adds none.
        when (type) {
            1 -> map["foreignId"] = foreignIntId.toString()
            9 -> map["foreignId"] = foreignId.toString()
            4 -> map["foreignId"] = foreignId.toString()
        }

        QbankRetrofitManager
                .getQbankService()
                .getChapterDetailList(map as HashMap<String, Any>)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * 分页请求试卷
     */
    private fun requestPageList(
            id: String?,
            type: Int,
            pageNum: Int,
            foreignId: Long,
            info: Map<String, Any?>?,
            modelType: Int,
            observer: BaseModleObserver<PaperEntity>
    ) {
        val map = HashMap<String, Any?>()
        // -1 means there is no foreign id, so the key is left out instead of being sent as -1.
        if (foreignId != -1L) {
            map["foreignId"] = foreignId
        }
        map["id"] = id
        map["info"] = info
        // Type -101 is sent as mold "SC" and -100 as "CT". The "type" key carries the modelType
        // argument, not the paper type.
        map["mold"] = if (type == -101) "SC" else "CT"
        map["pageNum"] = pageNum
        map["type"] = modelType
        // The service answers with WrongTopicNewsetEntity, so the caller's observer is wrapped in
        // PaperConvertObserver to receive a PaperEntity instead.
        QbankRetrofitManager.getQbankService()
                .getDoTitles(map as HashMap<String, Any>)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PaperConvertObserver(observer))
    }

    /**
     * 按给定参数表请求试卷
     */
    private fun requestPaperByMap(map: HashMap<String, Any?>, observer: Observer<BaseModle<PaperEntity>>) {
        QbankRetrofitManager.getQbankService()
                .getTxjxPapers(map as HashMap<String, Any>)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    // 把分页结果转换成 PaperEntity 后交给原观察者
    internal class PaperConvertObserver
    (private val observer: BaseModleObserver<PaperEntity>) : BaseModleObserver<WrongTopicNewsetEntity>() {

        // Builds a fresh state on each call, defaulting to state 2 with "LOADING", so a null or
        // unrecognised incoming state is forwarded as loading. State 0 copies message and code
        // with no data.
        override fun updateState(state: RequestState<WrongTopicNewsetEntity>?) {
            val responseState = RequestState<PaperEntity>(2, "LOADING")
            when (state?.state) {
                2 -> responseState.data = null
                0 -> {
                    responseState.data = null
                    responseState.state = 0
                    responseState.message = state.message
                    responseState.code = state.code
                }
                1 -> {
                    responseState.state = 1
                    responseState.message = "SUCCESS"
                    val paperEntity = PaperEntity()
                    // Success needs non-null data, or !! throws. For example, titleCount 120 with
                    // 20 titles gives totalCount 120 and a titleTypes list holding one
                    // TitleTypeEntity. An empty or null titles list leaves titleTypes unset.
                    paperEntity.totalCount = state.data!!.titleCount
                    if (state.data!!.titles?.isNotEmpty() == true) {
                        val titleTypeEntity = TitleTypeEntity()
                        titleTypeEntity.titles = state.data!!.titles
                        paperEntity.titleTypes = arrayOf(titleTypeEntity).toList()
                    }
                    responseState.data = paperEntity
                }
            }

            // One state is forwarded for every state received, but the loading state that
            // BaseModleObserver's constructor reports: observer is not set yet then (the wrapped
            // observer has reported its own loading state already).
            @Suppress("UNNECESSARY_SAFE_CALL")
            observer?.updateState(responseState)
        }
    }

    /**
     * 提交试卷
     */
    fun submitPaper(submitEntity: SubmitEntity, observer: Observer<BaseModle<PaperEntity>>) {
        // Sends the SubmitEntity as given, and the reply is typed as a PaperEntity.
        QbankRetrofitManager.getQbankService()
                .submitAnswers(submitEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * 收藏的接口
     */
    fun collectTitle(collectEntity: CollectEntity, observer: Observer<BaseModle<Any>>) {
        QbankRetrofitManager.getQbankService()
                .collectTitle(collectEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * @param id       试卷id
     */
    fun requestTitleList(id: String?, info: Map<String, Any?>?, modelType: Int, titleId: Long, observer: Observer<BaseModle<String>>) {
        // Sends the deleteTitle service call. id and info are added only when non-null, mold is
        // fixed to "CT", and modelType goes under the "type" key.
        val map = HashMap<String, Any?>()
        if (id != null) {
            map["id"] = id
        }
        if (info != null) {
            map["info"] = info
        }
        map["mold"] = "CT"
        map["titleId"] = titleId
        map["type"] = modelType
        QbankRetrofitManager.getQbankService()
                .deleteTitle(map as HashMap<String, Any>)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }


    /**
     * @param titleId 题目id
     *
     */
    fun getToolsList(titleId: Long, observer: Observer<BaseModle<List<QbankToolsEntity>>>) {
        val params = HashMap<String, Any?>()
        params["titleId"] = titleId
        QbankRetrofitManager.getQbankService().getTools(params as HashMap<String, Any>)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }
}
