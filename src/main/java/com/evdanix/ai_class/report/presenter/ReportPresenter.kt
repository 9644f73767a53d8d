/*
 * Loads four kinds of report lists for a class and hands them to a ReportView, and opens the
 * player or answer page for an item the user picks. loadByType dispatches on an integer type to
 * one loader. Each loader either calls a network helper or reads a Gson-decoded cache entry keyed
 * by URL plus parameters. It then calls view.upView and view.loadedTop with an index map from
 * dataConverter, or calls emptyView or noNetView depending on connectivity. The presenter keeps
 * shared state between calls: pageTitles, the hwDataLoaded/tkuDataLoaded cache-hit flags and the
 * page counter for question records. Playback first fetches course extra info, from the network or
 * the cache, and then routeToPlayer chooses a player from the info's type and the class end time.
 */
package com.evdanix.ai_class.report.presenter

import android.content.Intent
import android.net.Uri
import com.evdanix.ai_class.entity.ClassLearnHWBean
import com.evdanix.ai_class.entity.ClassLearnHWorkBean
import com.evdanix.ai_class.entity.ClassLearnTkuBean
import com.evdanix.ai_class.entity.VideoRecordingBean
import com.evdanix.ai_class.hepler.AiClassHelper
import com.evdanix.ai_class.hepler.ClassListDataHelper
import com.evdanix.ai_class.hepler.CourseRecordHelper
import com.evdanix.ai_class.hepler.LivingVodHelperProxy
import com.evdanix.ai_class.learn.report.model.ReportDataConverter
import com.evdanix.ai_class.ui_new.report.view.ReportView
import com.evdanix.frame.LoginFacade
import com.evdanix.frame.SkuFacade
import com.evdanix.library.duia_utils.NetUtils
import com.evdanix.module_frame.ai_class.AiClassFrameHelper
import com.evdanix.module_frame.ai_class.ClassListBean
import com.evdanix.module_frame.ai_class.CourseExtraInfoBean
import com.evdanix.qbank_transfer.CodeConfig
import com.evdanix.tool_core.helper.ApplicationsHelper
import com.evdanix.tool_core.helper.EventStatHelper
import com.evdanix.tool_core.helper.HttpCacheHelper
import com.evdanix.tool_core.helper.ServerTimeSync
import com.evdanix.tool_core.helper.ServerUrls
import com.evdanix.tool_core.helper.ToastUtils
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks
import com.evdanix.tool_core.utils.CommonUtils
import com.evdanix.tool_core.utils.DateFormatHelper
import com.evdanix.tool_core.utils.NetworkUtils
import com.evdanix.videotransfer.VideoTransferHelper
import com.evdanix.videotransfer.entity.UploadBean
import com.evdanix.videotransfer.listener.TransferCallback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import java.util.HashMap

/**
 * One instance holds its ReportView for its whole life and calls back into it from asynchronous
 * callbacks, so the paging and cache-hit fields below carry over between calls to loadByType.
 */
class ReportPresenter(val view: ReportView) {
    /**
     * Builds display lists from cached and local data, computes the index maps given to loadedTop,
     * and issues the network requests for homework and tku records.
     */
    val dataConverter: ReportDataConverter = ReportDataConverter()
    /**
     * Replaced, not merged, by the video-history and course-record loads; homework and tku loads
     * give their index maps straight to the view without storing them here.
     */
    var pageTitles = HashMap<Int, String>()
    /**
     * Reset to false at the start of every loadHomework call and set true only when a non-empty
     * cached list was shown, so the network callbacks do not overwrite cached rows with an empty
     * or no-network view.
     */
    var hwDataLoaded = false
        private set
    /**
     * Reset to false by every loadTkuRecords call and set true only in the offline cache branch,
     * so in the online branch the callbacks' !tkuDataLoaded checks pass.
     */
    var tkuDataLoaded = false
        private set
    /**
     * One-based page number for tku records. A fresh load sets it to 1 and each load-more call
     * adds one before the request, so a fresh load followed by two load-more calls requests pages
     * 1, 2 and 3.
     */
    private var pageIndex = 1

    /**
     * Type 0 loads course records by classId, 1 homework, 2 uploaded-video history and 3 tku
     * records; any other value does nothing, and isLoadMore matters only for type 3.
     */
    fun loadByType(type: Int, classBean: ClassListBean, isLoadMore: Boolean) {
        when (type) {
            0 -> loadCourseRecords(type, classBean.classId)
            1 -> loadHomework(classBean, type)
            2 -> loadVideoHistory(classBean, type)
            3 -> loadTkuRecords(classBean, type, isLoadMore)
        }
    }

    /**
     * With a network connection it first syncs the history for the user and then reads local data.
     * Both the finished and the error callbacks read and show that same local data, so a failed
     * sync still shows whatever is stored. Callbacks with isFinish false are ignored. Offline it
     * reads the local data directly.
     */
    private fun loadVideoHistory(classBean: ClassListBean, type: Int) {//视频历史
        // Starts as an empty list and is reassigned in every branch before use.
        var resList: MutableList<Any?> = ArrayList()
        if (NetUtils.isNetworkAvailable(ApplicationsHelper.context())) {

            //同步一次
            VideoTransferHelper.getInstance().downloadVideoHistory(LoginFacade.getUserId2().toInt(), null, object : TransferCallback {
                override fun onStateChanged(isFinish: Boolean) {
                    if (isFinish) {
                        resList = dataConverter.getVideoRecordHistoryData(classBean.skuId)
                        applyList(resList, classBean.skuId.toInt(), type)
                    }
                }

                override fun onError(throwable: Throwable) {
                    resList = dataConverter.getVideoRecordHistoryData(classBean.skuId)
                    applyList(resList, classBean.skuId.toInt(), type)
                }

            })
        } else {
            resList = dataConverter.getVideoRecordHistoryData(classBean.skuId)
            applyList(resList, classBean.skuId.toInt(), type)
        }
    }

    /**
     * A non-empty list gets a fresh index map, goes to upView with both flags false, and then the
     * map goes to loadedTop. A null or empty list shows emptyView when online and noNetView when
     * offline.
     */
    private fun applyList(list: List<Any?>?, skuId: Int, type: Int) {
        if (list != null && list.isNotEmpty()) {
            // Clearing empties the map object earlier given to loadedTop before the field is
            // pointed at the new map.
            pageTitles.clear()
            pageTitles = dataConverter.getIndexes(list)
            view.upView(list, type, false, false)
            view.loadedTop(pageTitles)
        } else {
            if (NetworkUtils.isNetworkAvailable()) {
                view.emptyView()
            } else {
                view.noNetView()
            }
        }
    }

    /**
     * Requests course records for classId. Success with a list that passes checkList updates
     * pageTitles and the view the same way as applyList; a failing list, an error or an exception
     * falls to emptyView or noNetView.
     */
    private fun loadCourseRecords(type: Int, classId: Int) {
        CourseRecordHelper.getInstance().getCourseRecordRefresh(object : MVPModelCallbacks<List<VideoRecordingBean>> {
            override fun onError(throwable: Throwable) {
                if (view == null) {
                    return
                }
                when {
                    // Connectivity is checked when the callback runs, not when the request was
                    // sent.
                    NetworkUtils.isNetworkAvailable() -> view.emptyView()
                    else -> view.noNetView()
                }
            }

            override fun onException(model: BaseModel<*>) {
                if (view == null) {
                    return
                }
                when {
                    NetworkUtils.isNetworkAvailable() -> view.emptyView()
                    else -> view.noNetView()
                }
            }

            override fun onSuccess(list: List<VideoRecordingBean>) {
                if (view == null) {
                    return
                }
                when {
                    CommonUtils.checkList(list) -> {
                        pageTitles.clear()
                        pageTitles = dataConverter.getIndexes(list)
                        view.upView(list, type, false, false)
                        view.loadedTop(pageTitles)
                    }
                    NetworkUtils.isNetworkAvailable() -> view.emptyView()
                    else -> view.noNetView()
                }
            }
        }, classId)
    }

    /**
     * Works cache first, then network. It builds the same parameters as the request to form the
     * cache key and shows any cached list at once. When online it always fetches fresh records,
     * and the callbacks show an empty or no-network state only if the cache did not already fill
     * the view.
     */
    private fun loadHomework(classBean: ClassListBean, type: Int) {
        val urlStr = ServerUrls.getKetangApiBaseUrl() + "tiku/homework/list"
        val params = HashMap<String, String>()
        params["userId"] = LoginFacade.getUserId2().toString()
        params["studentId"] = LoginFacade.getStudentId2().toString()
        params["skuId"] = classBean.skuId.toString()
        // Falls back to "-1" when baseScheduleUuid fails checkString; the request below uses the
        // same fallback, so the cache key and the request agree.
        params["scheduleSerialNum"] = if (CommonUtils.checkString(classBean.baseScheduleUuid)) classBean.baseScheduleUuid else "-1"
        params["classStudentId"] = classBean.classStudentId.toString()
        params["classId"] = classBean.classId.toString()
        // A cache hit depends on building exactly the same URL and parameter values as the request
        // that stored the entry.
        val cacheKey = HttpCacheHelper.buildCacheKey(urlStr, params)
        // 先用缓存数据展示
        val cacheModel = Gson().fromJson<BaseModel<ClassLearnHWBean>>(HttpCacheHelper.getCacheData(cacheKey),
                object : TypeToken<BaseModel<ClassLearnHWBean>>() {

                }.type)
        // Cleared before the cache check so a true value from an earlier call cannot suppress the
        // empty handling in this call's callbacks.
        hwDataLoaded = false
        if (cacheModel != null && cacheModel.resInfo != null) {
            val list = dataConverter.getHomeworkList(cacheModel.resInfo)
            if (view == null) {
                return
            }
            when {
                // A non-empty cached list is shown and marked loaded. A decoded but empty list
                // shows emptyView or noNetView at once, though the network result can still
                // replace it.
                CommonUtils.checkList(list) -> {
                    hwDataLoaded = true
                    view.upView(list, type, false, false)
                    val indexes = dataConverter.getIndexes(list)
                    view.loadedTop(indexes)
                }
                NetworkUtils.isNetworkAvailable() -> view.emptyView()
                else -> view.noNetView()
            }
        }
        // Runs even after a cache hit, so a non-empty fresh list replaces the cached rows.
        if (NetworkUtils.isNetworkAvailable()) {
            dataConverter.getHomeworkRecords(LoginFacade.getUserId2(), LoginFacade.getStudentId2(), classBean.skuId,
                    if (CommonUtils.checkString(classBean.baseScheduleUuid)) classBean.baseScheduleUuid else "-1",
                    classBean.classStudentId, classBean.classId, classBean.classScheduleId,
                    object : MVPModelCallbacks<List<ClassLearnHWorkBean>> {
                        override fun onSuccess(list: List<ClassLearnHWorkBean>?) {
                            if (view == null) {
                                return
                            }
                            // Here loadedTop is called before upView, the reverse of the order
                            // used in the other loaders.
                            if (list != null && list.size > 0) {
                                val indexes = dataConverter.getIndexes(list)
                                view.loadedTop(indexes)
                                view.upView(list, type, false, false)
                            } else if (!hwDataLoaded) {
                                when {
                                    NetworkUtils.isNetworkAvailable() -> view.emptyView()
                                    else -> view.noNetView()
                                }
                            }
                        }

                        override fun onError(throwable: Throwable?) {
                            if (!hwDataLoaded) {
                                when {
                                    NetworkUtils.isNetworkAvailable() -> view.emptyView()
                                    else -> view.noNetView()
                                }
                            }
                        }

                        override fun onException(model: BaseModel<*>?) {
                            if (view == null) {
                                return
                            }
                            if (!hwDataLoaded) {
                                when {
                                    NetworkUtils.isNetworkAvailable() -> view.emptyView()
                                    else -> view.noNetView()
                                }
                            }
                        }
                    })
        } else if (cacheModel == null) {
            view.noNetView()
        }
    }

    /**
     * Pages through tku records ten at a time. Online it fetches the current page through
     * dataConverter. Offline it reads the cached response for the same URL, limit and pageIndex.
     */
    private fun loadTkuRecords(classBean: ClassListBean, type: Int, isLoadMore: Boolean) {
        val urlStr = ServerUrls.getKetangApiBaseUrl() + "tiku/recordOfDoing"
        val params = HashMap<String, String>()
        params["userId"] = LoginFacade.getUserId2().toString()
        params["skuId"] = classBean.skuId.toString()
        // Kept equal to the 10 passed to getTkuRecords so the offline cache key matches what the
        // online request uses.
        params["limit"] = "10"
        // pageIndex is changed before the branch on connectivity, so both the request and the
        // cache key use the new value.
        if (isLoadMore) {
            pageIndex++
            params["pageIndex"] = pageIndex.toString()
        } else {
            pageIndex = 1
            params["pageIndex"] = "1"
        }
        if (NetworkUtils.isNetworkAvailable()) {
            tkuDataLoaded = false
            dataConverter.getTkuRecords(classBean.skuId, LoginFacade.getUserId2(), 10, pageIndex,
                    object : MVPModelCallbacks<List<ClassLearnTkuBean>> {
                        override fun onSuccess(list: List<ClassLearnTkuBean>?) {
                            if (view == null) {
                                return
                            }
                            if (list != null && list.size > 0) {
                                // isLoadMore is passed through as upView's last argument for a
                                // non-empty page.
                                view.upView(list, type, false, isLoadMore)
                                val indexes = dataConverter.getIndexes(list)
                                view.loadedTop(indexes)
                            } else if (!tkuDataLoaded) {
                                if (NetworkUtils.isNetworkAvailable()) {
                                    // On load-more an empty page goes to upView with both flags
                                    // true instead of calling emptyView, so the result of the
                                    // first page is not swapped for the empty state.
                                    if (isLoadMore) {
                                        // upView takes a non-null list, so a null result is
                                        // replaced with an empty list.
                                        view.upView(list ?: emptyList<ClassLearnTkuBean>(), type, true, true)
                                    } else {
                                        view.emptyView()
                                    }
                                } else {
                                    view.noNetView()
                                }
                            }
                        }

                        override fun onError(throwable: Throwable?) {
                            if (view == null) {
                                return
                            }
                            if (!tkuDataLoaded) {
                                when {
                                    NetworkUtils.isNetworkAvailable() -> view.emptyView()
                                    else -> view.noNetView()
                                }
                            }
                        }

                        override fun onException(model: BaseModel<*>?) {
                            if (view == null) {
                                return
                            }
                            if (!tkuDataLoaded) {
                                when {
                                    NetworkUtils.isNetworkAvailable() -> view.emptyView()
                                    else -> view.noNetView()
                                }
                            }
                        }
                    })
        } else {
            // The key includes pageIndex and limit, so each page has its own cache entry.
            val cacheKey = HttpCacheHelper.buildCacheKey(urlStr, params)
            val cacheModel = Gson().fromJson<BaseModel<List<ClassLearnTkuBean>>>(HttpCacheHelper.getCacheData(cacheKey),
                    object : TypeToken<BaseModel<List<ClassLearnTkuBean>>>() {

                    }.type)
            tkuDataLoaded = false
            // With no decoded cache entry the view is left untouched.
            if (cacheModel != null && cacheModel.resInfo != null) {
                val bbsRecordBeanList = cacheModel.resInfo
                if (view == null) {
                    return
                }
                if (CommonUtils.checkList(bbsRecordBeanList)) {
                    tkuDataLoaded = true
                    view.upView(bbsRecordBeanList, type, false, isLoadMore)
                    val indexes = dataConverter.getIndexes(bbsRecordBeanList)
                    view.loadedTop(indexes)
                } else if (isLoadMore) {
                    // An empty cached page during load-more is reported like the online case, with
                    // both flags true.
                    view.upView(bbsRecordBeanList, type, true, true)
                } else {
                    view.emptyView()
                }
            }
        }
    }

    /**
     * Online it requests extra info by classScheduleCourseId. Offline it looks up the cached
     * extraInfo response, whose courseId parameter comes from bean.id. On error or exception it
     * shows a toast and calls routeToPlayer with nulls, which returns without playing.
     */
    fun playVideoRecording(bean: VideoRecordingBean, extraId: Int, subjectId: Int) {
        if (NetworkUtils.isNetworkAvailable()) {
            AiClassFrameHelper.getCourseExtraInfo(bean.classScheduleCourseId!!.toInt(), extraId, subjectId, object : MVPModelCallbacks<CourseExtraInfoBean> {
                override fun onSuccess(info: CourseExtraInfoBean) {
                    routeToPlayer(info, bean)
                }

                override fun onError(e: Throwable) {
                    ToastUtils.showFormattedToastShort("获取数据失败")
                    routeToPlayer(null, null)
                }

                override fun onException(baseModel: BaseModel<*>) {
                    // State -2 shows the server's stateInfo when it passes checkString, otherwise
                    // a fixed message; any other state shows the generic failure toast.
                    if (baseModel.state == -2) {
                        if (CommonUtils.checkString(baseModel.stateInfo)) {
                            ToastUtils.showFormattedToastShort(baseModel.stateInfo)
                        } else {
                            ToastUtils.showFormattedToastShort("该内容所在班级已过服务期")
                        }
                    } else {
                        ToastUtils.showFormattedToastShort("获取数据失败")
                    }
                    routeToPlayer(null, null)
                }
            })
        } else {
            val urlStr = ServerUrls.getKetangApiBaseUrl() + "classes/course/extraInfo"
            val params = HashMap<String, String>()
            // These three parameters must match the stored request for the cache lookup to hit:
            // courseId from bean.id, classStudentId from extraId and classTypeId from subjectId.
            params["courseId"] = bean.id!!.toInt().toString() + ""
            params["classStudentId"] = "" + extraId.toString()
            params["classTypeId"] = "" + subjectId.toString()
            val response = HttpCacheHelper.buildCacheKey(urlStr, params)
            val responseModel = Gson().fromJson<BaseModel<CourseExtraInfoBean>>(HttpCacheHelper.getCacheData(response),
                    object : TypeToken<BaseModel<CourseExtraInfoBean>>() {

                    }.type)
            if (responseModel != null && responseModel.resInfo != null) {
                routeToPlayer(responseModel.resInfo, bean)
            } else {
                ToastUtils.showCenterToast("数据获取失败，请点击重试")
            }

        }
    }

    /**
     * Does nothing unless both beans are non-null. Type 95 stores the audio list and opens the
     * audio page, and type 99 opens the landscape player. Any other type compares the class end
     * time with server time: a class that has ended is played as a recording, otherwise it goes to
     * the interview or live path.
     */
    fun routeToPlayer(extraBean: CourseExtraInfoBean?, recordingBean: VideoRecordingBean?) {

        if (extraBean != null && recordingBean != null) {
            if (extraBean.getType() == 95) {
                AiClassHelper.setClassAudioList(extraBean, recordingBean)
                AiClassFrameHelper.getInstance().jumpAudioPage(ApplicationsHelper.context())
            } else if (extraBean.type == 99) {
                startLandscapePlayer(recordingBean, extraBean)
            } else {
                // Joins classDate and endTime with a space so the text fits the "yyyy-MM-dd HH:mm"
                // pattern below; the comparison uses ServerTimeSync rather than the device clock.
                val pastTime = extraBean.classDate + " " + extraBean.endTime

                if (DateFormatHelper.parseToMillis(pastTime, "yyyy-MM-dd HH:mm") < ServerTimeSync.getCurrentTimeMillis()) {//已经过去的时间
                    //回放
                    if (AiClassHelper.getVideoBean(extraBean.extra) != null) {
                        val videoBean = AiClassHelper.getVideoBean(extraBean.extra)
                        if (videoBean.status == 0) {//不支持回放
                            ToastUtils.showCenterToast("本节课不支持回放")
                            return
                        }
                    }
                    // A class missing from ClassListDataHelper is replaced by a default
                    // ClassListBean, so classTypeId, classChat and skuId take that bean's defaults
                    // instead of failing.
                    var findBean = ClassListDataHelper.findDataById(recordingBean.classId)
                    if (findBean == null) {
                        findBean = ClassListBean()
                    }
                    // The first argument is true only for recordingBean.type 2, and classId fills
                    // both of the next two arguments; classChat 1 becomes the boolean chat flag.
                    AiClassFrameHelper.playCourseRecord(recordingBean.type == 2,
                            recordingBean.classId,
                            recordingBean.classId,
                            recordingBean.classScheduleCourseId.toInt(),
                            recordingBean.title,
                            recordingBean.chapterName,
                            recordingBean.courseName,
                            null,
                            null,
                            "" + findBean.classTypeId, findBean.classChat == 1,
                            extraBean.type,
                            false, null,
                            extraBean,
                            findBean.skuId.toInt())
                } else {
                    // For INTERVIEW_CLASS, extra type 2 only shows a toast, and every other type
                    // goes to toMNChapterLiving with the class and course ids.
                    if ("INTERVIEW_CLASS" == extraBean.classType) {
                        if (extraBean.type == 2) {
                            ToastUtils.showCenterToast("请到官网上课")
                        } else {
                            //模拟面试获取录播
                            LivingVodHelperProxy.toMNChapterLiving(recordingBean.classId.toLong(), recordingBean.classScheduleCourseId!!, extraBean)
                        }

                    } else {
                        // Same default-bean fallback as the recorded branch, here used for the
                        // live call, which also passes redpackNotice.
                        var findBean = ClassListDataHelper.findDataById(recordingBean.classId)
                        if (findBean == null) {
                            findBean = ClassListBean()
                        }
                        val classTypeId = "" + findBean.classTypeId
                        AiClassFrameHelper.playCourseLiving(recordingBean.type == 2,
                                recordingBean.classId,
                                recordingBean.classId,
                                recordingBean.classScheduleCourseId.toInt(),
                                recordingBean.title,
                                recordingBean.chapterName,
                                recordingBean.courseName,
                                null,
                                null,
                                classTypeId,
                                findBean.classChat == 1,
                                findBean.redpackNotice,
                                extraBean.getType(), extraBean, findBean.skuId.toInt())
                    }
                }
            }
        }
    }

    /**
     * Opens the transfer helper's player for the uploaded lecture under the given skuId, then
     * records a statistics event.
     */
    fun playUploadHistory(bean: UploadBean, skuId: Int) {
        VideoTransferHelper.getInstance().gotoVideoPlay(true, true, 0, bean.courseId, bean.lectureId.toInt(), skuId, 2)
        EventStatHelper.trackEvent("视频历史", null)
    }

    /**
     * Passes doUserPaperId for both paper-id arguments, takes the menu id from the bean's own
     * skuId and the course type from classId.
     */
    fun openTkuAnswer(bean: ClassLearnTkuBean, classId: Int) {
        val findCourseType = ClassListDataHelper.findCourseType(classId)
        AiClassFrameHelper.getInstance().toAnswerPage(bean.paperType, bean.doStatus, bean.doUserPaperId, bean.doUserPaperId, bean.mockId, 1, classId, null,
                "" + AiClassFrameHelper.getInstance().getMenuIdBySkuId(bean.skuId).toString(), bean.reportTime, "", findCourseType)
    }

    /**
     * Uses CodeConfig.valueOne as the paper type and -1 for the mock id and the report time, with
     * the menu id looked up from the caller's skuId.
     */
    fun openHomeworkAnswer(bean: ClassLearnHWorkBean, classId: Int, skuId: Int) {
        val findCourseType = ClassListDataHelper.findCourseType(classId)
        AiClassFrameHelper.getInstance().toAnswerPage(CodeConfig.valueOne, bean.status, bean.userPaperId, bean.userPaperId, -1L, 1, classId, null,
                "" + AiClassFrameHelper.getInstance().getMenuIdBySkuId(skuId).toString(), -1L, "", findCourseType)
    }

    /**
     * Rejects the info with a toast when it is null, when courseLectureId or videoLength fails
     * checkString, or when playerType is 0. It then builds a VIEW Intent for a URI built from the
     * app's package name, filled with the user, course and progress values.
     */
    private fun startLandscapePlayer(bean: VideoRecordingBean?, info: CourseExtraInfoBean?) {
        if (info == null || !CommonUtils.checkString(info.courseLectureId) || info.playerType == 0 || !CommonUtils.checkString(info.videoLength)) {
            ToastUtils.showFormattedToastShort("数据异常")
            return
        }
        val playerType = "" + info.playerType

        val lastProcess = bean!!.progress
        val lastMaxProcess = bean.maxProgress
        val videoLength = bean.videoLength
        // A recording counts as finished when maxProgress is within 5 of videoLength; for example,
        // length 600 with maxProgress 597 gives a difference of 3 and isFinish 1, while
        // maxProgress 500 gives 100 and isFinish 0.
        val isFinish = if (videoLength - lastMaxProcess > 5) 0 else 1
        ApplicationsHelper.context().let {
            // The host is built from the running package name, so it resolves to an activity
            // registered under that name inside this app's package.
            val uri = Uri.parse("landvideo://${it.packageName}.duiavideo")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.putExtra(IntentBundleKey.INT_STUDENT_ID, LoginFacade.getStudentId2().toInt())
            intent.putExtra(IntentBundleKey.INT_USER_ID, LoginFacade.getUserId2().toInt())
            intent.putExtra(IntentBundleKey.INT_CLASS_ID, bean.classId)
            intent.putExtra(IntentBundleKey.INT_COURSE_ID, bean.classScheduleCourseId!!.toInt())
            intent.putExtra(IntentBundleKey.INT_TYPE, bean.type)
            intent.putExtra(IntentBundleKey.STR_COURSE_NAME, bean.courseName)
            intent.putExtra(IntentBundleKey.STR_CHAPTRE_NAME, bean.chapterName)
            intent.putExtra(IntentBundleKey.LONG_LAST_TOTAL_TIME, videoLength)
            intent.putExtra(IntentBundleKey.LONG_WATCH_PROCESS, lastProcess)
            intent.putExtra(IntentBundleKey.LONG_LAST_MAX_PROCESS, lastMaxProcess)
            intent.putExtra(IntentBundleKey.INT_IS_FINISH, isFinish)
            intent.putExtra(IntentBundleKey.STR_LECTURE_ID, "" + info.courseLectureId)
            intent.putExtra(IntentBundleKey.STR_PLAYER_TYPE, playerType)
            // Needed because the activity is started from the application context, and a start
            // from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ApplicationsHelper.context().startActivity(intent)
        }

    }

    /**
     * Names the extras that startLandscapePlayer puts on its Intent; the receiving side must read
     * these exact strings.
     */
    private object IntentBundleKey {
        /**
         * 数据相关
         */
        internal val INT_CLASS_ID = "classId"
        internal val INT_COURSE_ID = "courseId"
        internal val INT_USER_ID = "userId"
        internal val INT_STUDENT_ID = "studentId"
        /*章节名*/
        internal val STR_CHAPTRE_NAME = "chapterName"
        /*课程名*/
        internal val STR_COURSE_NAME = "courseName"
        internal val INT_TYPE = "type"
        /*是否看完 1是 0否*/
        internal val INT_IS_FINISH = "isFinish"
        /*视频总时长*/
        internal val LONG_LAST_TOTAL_TIME = "lastVideoLength"
        /*观看进度*/
        internal val LONG_WATCH_PROCESS = "watchProgress"
        /*上次观看的最大进度*/
        internal val LONG_LAST_MAX_PROCESS = "lastMaxProgress"
        /*当前播放课件的id*/
        internal val STR_LECTURE_ID = "lectureId"
        internal val STR_PLAYER_TYPE = "player_type"
    }

    /**
     * Works like playVideoRecording, but for homework. Online it requests extra info by
     * currentLectureId, while the offline cache key uses bean.courseId. Success, from either
     * source, opens the question-bank answer page; failures only show a toast.
     */
    fun loadExtraInfoAndOpen(bean: ClassLearnHWorkBean, extraId: Int, subjectId: Int, classBean: ClassListBean) {
        if (NetworkUtils.isNetworkAvailable()) {
            AiClassFrameHelper.getCourseExtraInfo(bean.currentLectureId.toInt(), extraId, subjectId, object : MVPModelCallbacks<CourseExtraInfoBean> {
                override fun onSuccess(info: CourseExtraInfoBean) {
                    openQbankAnswer(bean, info, classBean)
                }

                override fun onError(e: Throwable) {
                    ToastUtils.showFormattedToastShort("获取数据失败")
                }

                override fun onException(baseModel: BaseModel<*>) {
                    if (baseModel.state == -2) {
                        if (CommonUtils.checkString(baseModel.stateInfo)) {
                            ToastUtils.showFormattedToastShort(baseModel.stateInfo)
                        } else {
                            ToastUtils.showFormattedToastShort("该内容所在班级已过服务期")
                        }
                    } else {
                        ToastUtils.showFormattedToastShort("获取数据失败")
                    }
                }
            })
        } else {
            val urlStr = ServerUrls.getKetangApiBaseUrl() + "classes/course/extraInfo"
            val params = HashMap<String, String>()
            params["courseId"] = "" + bean.courseId.toString()
            params["classStudentId"] = "" + extraId.toString()
            params["classTypeId"] = "" + subjectId.toString()
            val response = HttpCacheHelper.buildCacheKey(urlStr, params)
            val responseModel = Gson().fromJson<BaseModel<CourseExtraInfoBean>>(HttpCacheHelper.getCacheData(response),
                    object : TypeToken<BaseModel<CourseExtraInfoBean>>() {

                    }.type)
            if (responseModel != null && responseModel.resInfo != null) {
                openQbankAnswer(bean, responseModel.resInfo, classBean)
            } else {
                ToastUtils.showCenterToast("数据获取失败，请点击重试")
            }

        }


    }

    /**
     * First switches the question bank's sku and subject data to classBean's skuId and only then
     * opens the answer page, so the answer page starts with that sku already set. Paper type
     * valueEighteen is used, and the exam point ids from the extra info are passed where
     * openHomeworkAnswer passes userPaperId.
     */
    fun openQbankAnswer(bean: ClassLearnHWorkBean, info: CourseExtraInfoBean, classBean: ClassListBean) {
        val findCourseType = ClassListDataHelper.findCourseType(classBean.classId)
        val qBankParamsMap = ClassListDataHelper.getQBankParamsMap(info, classBean, bean.currentLectureId.toString())
        // The same subject id is used both to look up the subject name and, converted to Int, as
        // the id given to resetTkSubjectData.
        var intSubjectId = SkuFacade.getTkSubjectId(ApplicationsHelper.context(), classBean.skuId)
        //变更题库的skuId subjectId subjectName
        AiClassFrameHelper.getInstance().resetTkSkuInfo(classBean.skuId)
        AiClassFrameHelper.getInstance().resetTkSubjectData(classBean.skuId, SkuFacade.getTkSubjectName(ApplicationsHelper.context(), classBean.skuId,
                intSubjectId), intSubjectId.toInt()
        )
        val intPaperType = CodeConfig.valueEighteen
        val questions = ClassListDataHelper.getExamPointIds(info.examPoints)
        AiClassFrameHelper.getInstance().toAnswerPage(intPaperType, bean.status, questions,
                bean.userPaperId, -1L, -1, classBean.classId,
                qBankParamsMap as HashMap<String, Any>, null, -1L, "", findCourseType)
    }

}
