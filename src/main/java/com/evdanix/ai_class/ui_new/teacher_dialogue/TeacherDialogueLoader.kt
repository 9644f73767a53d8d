/*
 * Loads a class's teacher dialogue list and the live-play copywritings, marks which dialogues
 * already have a locally cached courseware record, and toggles a user's subscription. Every
 * outcome is reported through the five constructor callbacks. A successful list load always passes
 * through applyPdfStates, which changes each bean's statePdf in place before the list is
 * delivered. That lookup runs on the io scheduler and reports on the main thread. detach sets
 * isDestroyed and swaps most callbacks for no-ops, and each result handler also checks
 * isDestroyed, so responses that arrive after the page is gone do nothing.
 */
package com.evdanix.ai_class.ui_new.teacher_dialogue

import com.evdanix.ai_class.api.AiClassApi
import com.evdanix.ai_class.entity.TeacherDialogueBean
import com.evdanix.frame.LoginFacade
import com.evdanix.textdown.TextDownBean
import com.evdanix.textdown.dao.TextDownBeanDao
import com.evdanix.textdown.helper.DownDatabase
import com.evdanix.tool_core.api.ReuseCoreApi
import com.evdanix.tool_core.helper.ToastUtils
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.tool_core.net.MVPModelCallbacks
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.tool_core.net.ServiceGenerator
import com.evdanix.tool_core.utils.CommonUtils
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * onStart and onFinish bracket a request, onList delivers the dialogue list (null for empty or
 * failed loads), onRowsChanged fires after applyPdfStates when toEmptyView is true and after a
 * subscription change, and onCopywritings delivers copywritings.
 */
class TeacherDialogueLoader(onStart:() -> Unit,
                            onFinish:() -> Unit,
                            onList:(List<TeacherDialogueBean>?) -> Unit,
                            onRowsChanged:() -> Unit,
                            onCopywritings:(ArrayList<String>?) -> Unit) {

    /**
     * The callbacks are held in vars so detach can replace them; all but startCallback can be read
     * from outside, but none can be set from outside.
     */
    private var startCallback = onStart
    var finishCallback = onFinish
        private set
    var successCallback = onList
        private set
    var emptyCallback = onRowsChanged
        private set
    var copywritingCallback = onCopywritings
        private set

    /**
     * Once true it never goes back to false, so a detached loader stays silent for good.
     */
    var isDestroyed = false
        private set

    //页面销毁后不再回调
    fun detach() {
        // copywritingCallback is not swapped here, so after detach only the isDestroyed checks
        // keep it from firing.
        isDestroyed = true
        startCallback = {}
        finishCallback = {}
        emptyCallback = {}
        successCallback = {}
    }


    /**
     * No start or finish callback fires for this request. A non-empty result reaches
     * successCallback only after applyPdfStates completes with toEmptyView false, while null,
     * empty, error or exception results deliver null straight away.
     */
    fun loadTeacherDialogues(classId:Int,skuId:Int) {
        val apiWrapper = ServiceGenerator.getService(AiClassApi::class.java)
        apiWrapper.getClassFamousDialogueList(classId.toLong(), skuId, LoginFacade.getUserId2()).compose(RxSchedulers.compose()).subscribe(object : BaseObserver<List<TeacherDialogueBean>?>() {
            override fun onSuccess(result: List<TeacherDialogueBean>?) {
                if (!isDestroyed) {
                    if (CommonUtils.isNotEmptyList(result)) {
                        //课件数据
                        applyPdfStates(classId,result!!, false)
                    } else {
                        successCallback(null)
                    }
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                if (!isDestroyed) {
                    successCallback(null)
                }
            }

            override fun onException(errorModel: BaseModel<*>?) {
                super.onException(errorModel)
                if (!isDestroyed) {
                    successCallback(null)
                }
            }
        })
    }
    /**
     * A non-empty list already held in ReuseCoreApi is delivered at once, without start or finish.
     * Otherwise startCallback opens a getExamQuery request, and each of its outcomes calls
     * finishCallback and then copywritingCallback, with null on error or exception.
     */
    fun loadCopywritings() {
        if (CommonUtils.isNotEmptyList(ReuseCoreApi.livePlayRedCopywritings)) {
            if (!isDestroyed) {
                copywritingCallback(ReuseCoreApi.livePlayRedCopywritings)
            }
        } else {
            if (!isDestroyed) {
                startCallback()
            }
            ReuseCoreApi.getExamQuery(object:MVPModelCallbacks<ArrayList<String>> {
                override fun onSuccess(result: ArrayList<String>?) {
                    if (!isDestroyed) {
                        finishCallback()
                        copywritingCallback(result)
                    }
                }

                override fun onError(e: Throwable) {
                    if (!isDestroyed) {
                        finishCallback()
                        copywritingCallback(null)
                    }
                }

                override fun onException(errorModel: BaseModel<*>?) {
                    if (!isDestroyed) {
                        finishCallback()
                        copywritingCallback(null)
                    }
                }
            })
        }
    }
    /**
     * 判断本地是否有缓存
     */
    fun findDownBean(classId: Int, courseId: Int): TextDownBean? {
        // Runs synchronously on the calling thread and returns the first record matching the
        // course, the class and download type 6, or null when none match.
        val downloadPdfSession = DownDatabase.getInstance().daoSession
        val queryBuilder = downloadPdfSession.textDownBeanDao.queryBuilder()
        queryBuilder.where(TextDownBeanDao.Properties.CourseId.eq(courseId)
                ,TextDownBeanDao.Properties.ClassId.eq(classId)
                ,TextDownBeanDao.Properties.DownType.eq(6))
        val downBeanList = queryBuilder.build().list()
        return if (CommonUtils.isNotEmptyList(downBeanList)) {
            downBeanList[0]
        } else {
            null
        }
    }
    /**
     * A null or empty list returns without any callback. Otherwise every type-6 record of the
     * class is fetched on the io scheduler and the beans are updated in place. Success and error
     * alike then report on the main thread: emptyCallback when toEmptyView is true, else
     * successCallback with the same list.
     */
    fun applyPdfStates(classId: Int, dialogues: List<TeacherDialogueBean>?, toEmptyView: Boolean) {
        if (CommonUtils.isNotEmptyList(dialogues)) {
            Observable.create(ObservableOnSubscribe<Boolean> { subscriber ->
                //当数据库有数据,从数据库中查找有没有已缓存的课件，更改dialogue的状态
                val downloadPdfSession = DownDatabase.getInstance().daoSession
                val queryBuilder = downloadPdfSession.textDownBeanDao.queryBuilder()
                queryBuilder.where(
                        TextDownBeanDao.Properties.ClassId.eq(classId)
                        ,TextDownBeanDao.Properties.DownType.eq(6))
                val downBeanList= queryBuilder.build().list()
                if (CommonUtils.isNotEmptyList(downBeanList)) {
                    // Each dialogue takes the first record whose courseId equals its id:
                    // downloadState 1 gives statePdf 2, any other state gives 1, and no match
                    // leaves statePdf unchanged. For example, records for ids 7 (state 1) and 9
                    // (state 0) set dialogue 7 to 2 and dialogue 9 to 1.
                    for (dialogue in dialogues!!) {
                        for (pdf in downBeanList) {
                            if (pdf.courseId.toInt() == dialogue.id) {
                                //表示已经缓存了
                                dialogue.statePdf = if (pdf.downloadState == 1) 2 else 1
                                break
                            }
                        }
                    }
                }
                // Only completion is emitted, so onNext never runs and the observer acts on
                // onComplete alone.
                subscriber.onComplete()
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(object : Observer<Boolean> {
                override fun onComplete() {
                    if (!isDestroyed) {
                        if (toEmptyView) {
                            emptyCallback()
                        } else {
                            successCallback(dialogues)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    if (!isDestroyed) {
                        if (toEmptyView) {
                            emptyCallback()
                        } else {
                            successCallback(dialogues)
                        }
                    }
                }

                // The Disposable is not kept, so the query is not cancelled from here; isDestroyed
                // is what stops a late result.
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(bean: Boolean) {
                }
            })
        }
    }
    fun toggleSubscribe(teacherDialogueBean: TeacherDialogueBean) {
        if (!isDestroyed) {
            // startCallback opens the bracket, and each outcome below closes it with
            // finishCallback.
            startCallback()
        }
        // The sent status mirrors the current one: 0 stays 0 and any other value becomes 1. So a
        // bean with status 0 and count 5 sends 0 and, on success, becomes status 1 with count 6,
        // while status 1 with count 6 sends 1 and becomes status 0 with count 5.
        val subscribeStatus = if (teacherDialogueBean.subscribeStatus == 0) 0 else 1
        val apiWrapper = ServiceGenerator.getService(AiClassApi::class.java)
        apiWrapper.saveUserSubscribe(teacherDialogueBean.id.toLong(),subscribeStatus,LoginFacade.getUserId2(),"DFT").compose(RxSchedulers.compose()).subscribe(object :BaseObserver<String?>(){
            //当前动作，是预约还是取消预约
            private val actionName = if (subscribeStatus == 0) "预约" else "取消预约"
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
            }

            // The bean is changed only here, before emptyCallback, so a redraw triggered by it
            // sees the new count and status; on error or exception the bean stays as it was and
            // only a failure toast shows.
            override fun onSuccess(s: String?) {
                if (!isDestroyed) {
                    finishCallback()
                    teacherDialogueBean.let {
                        it.subscribCount += if (subscribeStatus == 0) 1 else -1
                        it.subscribeStatus = if (subscribeStatus == 0) 1 else 0
                        ToastUtils.showCenterToast("${actionName}成功${""}")
                        emptyCallback()
                    }
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                if (!isDestroyed) {
                    finishCallback()
                    ToastUtils.showCenterToast("${actionName}失败")
                }
            }

            override fun onException(errorModel: BaseModel<*>?) {
                super.onException(errorModel)
                if (!isDestroyed) {
                    finishCallback()
                    ToastUtils.showCenterToast("${actionName}失败")
                }
            }
        })
    }
}
