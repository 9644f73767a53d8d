/*
 * Holds the loaded chapters and the LearnParamBean, and drives the chapter screen through
 * ChapterView. initParams must run first, because loading, opening a course and submitting read
 * learnParamBean with !! and read mMold. loadChapters sends the request through ChapterModelImpl
 * and stores the result on success. The selection methods walk the stored courses' isCheck flags
 * and report through updateSelectState. The view must also be a LifecycleProvider, and an
 * AppCompatActivity for submitHomework, because it is cast to both.
 */
package com.evdanix.ai_class.ui_new.list.presenter

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.evdanix.ai_class.entity.ClassChapterBeam
import com.evdanix.ai_class.entity.LearnParamBean
import com.evdanix.ai_class.hepler.ClassListDataHelper
import com.evdanix.ai_class.ui_new.list.contract.ChapterPresenter
import com.evdanix.ai_class.ui_new.list.contract.ChapterView
import com.evdanix.ai_class.ui_new.list.model.ChapterModelImpl
import com.evdanix.frame.LoginFacade
import com.evdanix.module_frame.ai_class.CourseExtraInfoBean
import com.evdanix.qbank_transfer.Callback2
import com.evdanix.qbank_transfer.QbankTransferHelper
import com.evdanix.tool_core.helper.ToastUtils
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.tool_core.utils.NetworkUtils
import com.trello.rxlifecycle3.LifecycleProvider

class ChapterPresenterImpl(val view: ChapterView) : ChapterPresenter {

    private var model = ChapterModelImpl()
    var learnParamBean: LearnParamBean? = null
        private set
    lateinit var mMold: String
    /**
     * This is null until a load succeeds with a non-empty list; while it is null, the selection
     * methods report nothing but the default flags and submitHomework returns early.
     */
    private var chapters: List<ClassChapterBeam>? = null

    fun setChapters(chapters: List<ClassChapterBeam>?) {
        this.chapters = chapters
    }

    /**
     * 刷新下选择按钮的状态
     */
    fun refreshSelectState() {
        // With no courses both flags stay true. For example, one checked and one unchecked course
        // gives noneChecked false and allChecked false.
        var noneChecked = true
        var allChecked = true
        chapters?.forEach { chapter ->
            chapter.courseList.forEach { course ->
                if (course.isCheck) {
                    noneChecked = false
                } else {
                    allChecked = false
                }
            }
        }
        view.updateSelectState(noneChecked, allChecked)
    }

    /**
     * A missing extra triggers showParamError but does not stop the method; if "mold" is absent,
     * mMold stays unset and loadChapters must not be called.
     */
    fun initParams(intent: Intent) {
        val learnParam = intent.getSerializableExtra("learnParam")
        if (learnParam == null) {
            view.showParamError()
        } else {
            // The cast throws if the extra holds a different Serializable type.
            learnParamBean = learnParam as LearnParamBean
        }
        val mold = intent.getStringExtra("mold")
        if (mold == null) {
            view.showParamError()
        } else {
            mMold = mold
        }
    }

    /**
     * 全选和全不选
     */
    fun setAllChecked(checked: Boolean) {
        // The beans are changed in place; they are the same objects passed to showChapterList, so
        // the view sees the new flags on its next redraw.
        chapters?.forEach { chapter ->
            chapter.courseList.forEach { course ->
                course.isCheck = checked
            }
        }
        refreshSelectState()
    }

    /**
     * 获取章节列表
     * @param isFilter 是否过滤
     */
    fun loadChapters(isFilter: Boolean) {
        val param = HashMap<String, Any>().apply {
            put("classId", learnParamBean!!.classId)
            // auditClassId is sent only when it is non-zero.
            if (learnParamBean!!.auditClassId != 0) {
                put("auditClassId", learnParamBean!!.auditClassId)
            }
            put("userId", LoginFacade.getUserId2())
            put("mold", mMold)
            put("isFilter", if (isFilter) 1 else 0)
        }
        // The list is cleared before the request, so if the load fails or returns empty, selection
        // and submit act as if nothing is loaded.
        chapters = null
        model.requestChapters((view as LifecycleProvider<*>).bindToLifecycle(), param, object : BaseObserver<List<ClassChapterBeam>>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                view.showLoadError(isFilter)
            }

            override fun onException(model: BaseModel<*>?) {
                super.onException(model)
                view.showLoadError(isFilter)
            }

            override fun onSuccess(chapters: List<ClassChapterBeam>) {
                // An empty result is not stored, which leaves chapters null.
                if (chapters.isEmpty()) {
                    view.showEmpty(isFilter)
                } else {
                    setChapters(chapters)
                    view.showChapterList(chapters, isFilter)
                }
            }
        })
    }


    /**
     * 打开题库
     * @param course 课程
     */
    fun openCourse(course: ClassChapterBeam.CourseListBean) {
        // When offline, only the toast is shown and no request is made.
        if (NetworkUtils.isNetworkAvailable()) {
            model.requestCourseExtraInfo((view as LifecycleProvider<*>).bindToLifecycle(), course.courseId,
                    learnParamBean!!.classStudentId, learnParamBean!!.classTypeId,
                    object : BaseObserver<CourseExtraInfoBean>() {
                        override fun onError(e: Throwable) {
                            super.onError(e)
                            ToastUtils.showCenterToast("数据获取失败，请点击重试")
                        }

                        override fun onException(model: BaseModel<*>?) {
                            super.onException(model)
                            ToastUtils.showCenterToast("数据获取失败，请点击重试")
                        }

                        override fun onSuccess(bean: CourseExtraInfoBean?) {
                            // The extra info, the learn params and the course id are turned into
                            // the question-bank parameter map, which is handed to the view with
                            // isOpen set to true.
                            val qBankParams = ClassListDataHelper.getQBankParamsMap(bean, learnParamBean, course.courseId) as HashMap<String, Any>?
                            view.showQBankParams(true, course, qBankParams)
                        }
                    })
        } else {
            ToastUtils.showCenterToast("数据获取失败，请点击重试")
        }
    }


    fun submitHomework() {
        if (chapters == null) return
        // Each builder is created on the first matching course, so a group with no checked course
        // is passed as null. For example, checked courses id 3 (aiStatus 0), uuid u1 (aiStatus 1)
        // and id 7 (aiStatus 0) give "3,7" and "u1".
        var selectConsolidate: StringBuilder? = null
        var selectNonConsolidate: StringBuilder? = null
        chapters?.forEach { chapter ->
            chapter.courseList.forEach { course ->
                if (course.isCheck) {
                    //按 aiStatus 分别拼接 courseId 和 courseUUID
                    if (course.aiStatus == 0) {
                        if (selectNonConsolidate == null) {
                            selectNonConsolidate = StringBuilder("${course.courseId}")
                        } else {
                            selectNonConsolidate?.append(",${course.courseId}")
                        }
                    } else {
                        if (null == selectConsolidate) {
                            selectConsolidate = StringBuilder(course.courseUUID)
                        } else {
                            selectConsolidate?.append(",${course.courseUUID}")
                        }
                    }
                }
            }
        }

        val param = HashMap<String, Any>().apply {
            // A non-zero auditClassId takes precedence over classId; the same choice is repeated
            // as the class id argument to pdfHomework.
            put("classId", if (learnParamBean!!.auditClassId != 0) learnParamBean!!.auditClassId else learnParamBean!!.classId)//不传就取班级id
            put("classtype", learnParamBean!!.classTypeId)//classTypeId
            // classNo is appended directly to className with no separator.
            put("classname", learnParamBean!!.className + "${learnParamBean!!.classNo}")
            put("classImg", learnParamBean!!.classImg)
        }
        QbankTransferHelper.pdfHomework(view as AppCompatActivity, selectNonConsolidate?.toString(), selectConsolidate?.toString(), if (learnParamBean!!.auditClassId != 0) learnParamBean!!.auditClassId else learnParamBean!!.classId, param, object : Callback2<String> {
            // The view is told only on success.
            override fun onSuccess(data: String?) {
                view.onHomeworkOpened()
            }

            override fun onError() {
            }
        })

    }

}
