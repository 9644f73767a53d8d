/*
 * Runs five kinds of network request for a selected class or class-student id and reports each
 * outcome through the lambdas passed to the constructor. Every load method first calls onStart.
 * When its response arrives it calls onDone, followed by a result lambda or a centred toast. Each
 * handler checks isCancelled before touching the lambdas. cancel() sets that flag, swaps every
 * lambda for a no-op and drops dataModel, so checkInsurance and loadCourseStatus must not be
 * called after it.
 */
package com.evdanix.ai_class.ui.search

import android.annotation.SuppressLint
import com.evdanix.ai_class.R
import com.evdanix.ai_class.api.AiClassApi
import com.evdanix.ai_class.entity.MockExamBean
import com.evdanix.ai_class.ui.home.contract.ClassDataModel
import com.evdanix.ai_class.ui.home.data.ClassDataModelImpl
import com.evdanix.ai_class.ui.home.data.ClassTopModelImpl
import com.evdanix.module_frame.ai_class.AiClassFrameHelper
import com.evdanix.module_frame.ai_class.ClassListBean
import com.evdanix.module_frame.ai_class.CourseExtraInfoBean
import com.evdanix.tool_core.callback.NetCallback
import com.evdanix.tool_core.helper.ApplicationsHelper
import com.evdanix.tool_core.helper.ToastUtils
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.tool_core.net.MVPModelCallbacks
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.tool_core.net.ServiceGenerator

/**
 * The callbacks are vars so that cancel can replace them with empty lambdas while requests are
 * still in flight.
 */
class ClassSearchPresenter(
    var onCheckResult: (Boolean) -> Unit,
    var onStart: () -> Unit,
    var onDone: () -> Unit,
    var onCourseStatusResult: (classStudentId: Long, message: String?) -> Unit,
    var onExtraInfo: (ClassListBean, CourseExtraInfoBean?) -> Unit,
    var onMockExam: (ClassListBean, MockExamBean?) -> Unit,
    var onIdList: (List<Int>?) -> Unit,
) {

    /**
     * Nullable only so cancel can release it; the two methods that use it dereference it with !!,
     * which throws once it is null.
     */
    private var dataModel: ClassDataModel? = ClassDataModelImpl()

    /**
     * Written by checkInsurance when the request is issued, not when its result arrives, so it
     * holds the last class checked whatever the outcome.
     */
    private var selectedClass: ClassListBean? = null

    /**
     * Set only by cancel and never reset, so a cancelled presenter stays silent for all later
     * responses.
     */
    var isCancelled = false
        private set

    fun getSelectedClass() = selectedClass

    /**
     * 取消，清空回调
     */
    fun cancel() {
        // Swapping in no-op lambdas as well as setting the flag means even an unguarded call
        // reaches nothing.
        isCancelled = true
        onCheckResult = {}
        onStart = {}
        onDone = {}
        onCourseStatusResult = { _, _ -> }
        onExtraInfo = { _, _ -> }
        onMockExam = { _, _ -> }
        onIdList = {}
        dataModel = null
    }

    /**
     * 检查并回调结果
     *
     * @param classListBean
     */
    fun checkInsurance(classListBean: ClassListBean) {
        onStart()
        dataModel!!.fetchCourseStatus(classListBean.classStudentId.toLong(), object : NetCallback<Any> {
            override fun noDataCallBack(code: Int, b: Boolean) {
                if (!isCancelled) {
                    onDone()
                    onCheckResult(false)
                }
            }
            override fun noNetCallBack(code: Int, b: Boolean) {
                // On this path only this one code reports false; any other code calls nothing, not
                // even onDone.
                if (code == 16715796 && !isCancelled) {
                    onDone()
                    onCheckResult(false)
                }
            }

            override fun successCallBack(obj: Any?, code: Int, b: Boolean) {
                if (code == 16715796) {
                    // Boolean.valueOf gives true only for "true" in any letter case, so "TRUE"
                    // yields true while null, "false" or "1" yield false.
                    val flag: Boolean = java.lang.Boolean.valueOf(obj as String?)
                    if (!isCancelled) {
                        onDone()
                        onCheckResult(flag)
                    }
                }
            }
        })
        // Assigned after the asynchronous call is started, so it is already set before any
        // callback can run on a later pass.
        selectedClass = classListBean
    }

    /**
     * 加载课程额外信息
     *
     * @param classListBean
     */
    fun loadCourseExtraInfo(classListBean: ClassListBean) {
        onStart()
        // Both failure paths end in a toast without calling onExtraInfo, so onExtraInfo fires only
        // on success, and its bean may still be null.
        AiClassFrameHelper.getCourseExtraInfo(classListBean.todayCourseId, classListBean.classStudentId, classListBean.classTypeId, object: MVPModelCallbacks<Any> {
            override fun onError(throwable: Throwable) {
                if (!isCancelled) {
                    onDone()
                    ToastUtils.showCenterToast("数据获取失败，请点击重试")
                }
            }

            override fun onException(model: BaseModel<*>?) {
                if (!isCancelled) {
                    onDone()
                    ToastUtils.showCenterToast("数据获取失败，请点击重试")
                }
            }

            override fun onSuccess(obj : Any?) {
                if (!isCancelled) {
                    onDone()
                    onExtraInfo(classListBean, obj as CourseExtraInfoBean?)
                }
            }
        })
    }

    /**
     * 加载课程状态
     *
     * @param classStudentId
     */
    fun loadCourseStatus(classStudentId: Long) {
        onStart()
        // Success passes a null message and both failure paths pass the same text, so callers tell
        // the outcomes apart by whether the message is null.
        dataModel!!.deleteEndClass(classStudentId, object : MVPModelCallbacks<String> {
            override fun onSuccess(results: String?) {
                if (!isCancelled) {
                    onDone()
                    onCourseStatusResult(classStudentId, null)
                }
            }

            override fun onError(throwable: Throwable) {
                if (!isCancelled) {
                    onDone()
                    onCourseStatusResult(classStudentId, "网络不给力，请检查网络设置")
                }
            }

            override fun onException(model: BaseModel<*>?) {
                if (!isCancelled) {
                    onDone()
                    onCourseStatusResult(classStudentId, "网络不给力，请检查网络设置")
                }
            }
        })
    }

    /**
     * 加载模考试卷
     *
     * @param classListBean
     */
    @SuppressLint("CheckResult")
    fun loadMockExam(classListBean: ClassListBean) {
        onStart()
        // The subscription is not stored, hence the CheckResult suppression, so cancel cannot
        // dispose it and only isCancelled stops its results.
        ServiceGenerator.getService(AiClassApi::class.java)
            .getMockPlay(classListBean.todayCourseId.toLong())
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<MockExamBean?>() {
                override fun onSuccess(bean: MockExamBean?) {
                    if (!isCancelled) {
                        onDone()
                        onMockExam(classListBean, bean)
                    }
                }

                override fun onError(e: Throwable) {
                    // The base observer's own error handling runs first, then onDone and the toast
                    // if not cancelled.
                    super.onError(e)
                    if (!isCancelled) {
                        onDone()
                        ToastUtils.showCenterToast("数据获取失败，请点击重试")
                    }
                }

                override fun onException(model: BaseModel<*>?) {
                    super.onException(model)
                    if (!isCancelled) {
                        onDone()
                        ToastUtils.showCenterToast("数据获取失败，请点击重试")
                    }
                }
            })
    }

    /**
     * 加载id集合
     *
     * @param classStudentId
     * @param topStatus
     */
    fun loadIdList(classStudentId: Int, topStatus: Int) {
        // Unlike the other loaders, onStart is skipped here once cancelled.
        if (!isCancelled) {
            onStart()
        }
        // A fresh ClassTopModelImpl is built per call rather than using dataModel, so this method
        // still runs after cancel.
        ClassTopModelImpl().loadClassTopIds(classStudentId, topStatus, object : MVPModelCallbacks<List<Int>?> {
            override fun onSuccess(ids: List<Int>?) {
                if (!isCancelled) {
                    onDone()
                    onIdList(ids)
                }
            }

            override fun onError(throwable: Throwable) {
                if (!isCancelled) {
                    onDone()
                }
                // The toast sits outside the guard, so it is shown even after cancel.
                ToastUtils.showCenterToast(ApplicationsHelper.application.getString(R.string.net_error_tip))
            }

            override fun onException(model: BaseModel<*>?) {
                if (!isCancelled) {
                    onDone()
                }
                ToastUtils.showCenterToast(ApplicationsHelper.application.getString(R.string.net_error_tip))
            }
        })
    }
}
