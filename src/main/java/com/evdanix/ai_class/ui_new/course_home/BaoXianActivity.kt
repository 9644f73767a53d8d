/*
 * Hosts the BaoXian Flutter page on a Dart engine kept in FlutterEngineCache under one key, so the
 * engine outlives each activity instance. onCreate copies the launching intent's ids and the
 * ClassListBean into fields. provideFlutterEngine hands back the cached engine, building and
 * caching one if absent, and binds a MethodChannel handler to this activity. Dart then pulls those
 * fields, app info and user info as JSON strings, and asks the activity to restyle the status bar,
 * toast, close, or open live, replay, service, transfer and agreement pages. Replays come from a
 * matching download first, then from the network, or from the HTTP cache when offline;
 * jumpToReplay picks the player by playType.
 */
package com.evdanix.ai_class.ui_new.course_home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.alibaba.fastjson.JSON
import com.evdanix.ai_class.R
import com.evdanix.ai_class.api.AiClassRepository
import com.evdanix.ai_class.entity.MengKeLiveInfo
import com.evdanix.ai_class.hepler.AiClassHelper
import com.evdanix.ai_class.hepler.LivingVodHelperProxy
import com.evdanix.ai_class.hepler.SobotHelper
import com.evdanix.ai_class.hepler.UrlHostHelper
import com.evdanix.ai_class.ui.aiclass.other.VideoPollingPost
import com.evdanix.duiadown.DuiaDownData
import com.evdanix.frame.AppInfoHelper
import com.evdanix.frame.SkuFacade
import com.evdanix.frame.LoginFacade
import com.evdanix.module_frame.ai_class.AiClassFrameHelper
import com.evdanix.module_frame.ai_class.ClassListBean
import com.evdanix.module_frame.ai_class.CourseExtraInfoBean
import com.evdanix.textdown.DownTaskEntity
import com.evdanix.tool_core.helper.HttpCacheHelper
import com.evdanix.tool_core.helper.ServerUrls
import com.evdanix.tool_core.helper.ToastUtils
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks
import com.evdanix.tool_core.utils.NetworkUtils
import com.evdanix.videotransfer.VideoTransferHelper
import com.evdanix.videotransfer.listener.TongjiV1Listener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.umeng.analytics.MobclickAgent
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.util.HashMap

/**
 * The Int fields default to 0 and are overwritten in onCreate from intent extras of the same
 * names. The channel handler reads them only when Dart calls, so it sees the values set there.
 */
class BaoXianActivity : FlutterActivity() {
    var classType: Int = 0                //课程类型
    var insureId: Int = 0                //保险ID
    var periodId: Int = 0                //期次ID
    var skuId: Int = 0                   //商品ID
    var classStudentId: Int = 0          //班级学员ID
    var classId: Int = 0                 //班级ID
    var claimStatus: Int = 0             //领取状态
    /**
     * Parcelable extra that stays null when the intent lacks it. Every channel branch that needs
     * it either guards against null or returns early.
     */
    var classListBean: ClassListBean? = null

    /**
     * Builds or reuses the engine and installs the channel handler on it. Called from
     * provideFlutterEngine, so it runs once for each activity instance that attaches.
     */
    fun initDataBeforeView(): FlutterEngine {
        Log.e("BaoxianActivity", "通道初始化")
        // The same key is used for put below, so a later call finds the engine this call cached.
        var flutterEngine = FlutterEngineCache.getInstance().get("duia_baoxian_xn")
        if (flutterEngine == null) {
            flutterEngine = FlutterEngine(this)
            // The route must be set before executeDartEntrypoint, because Dart reads the initial
            // route when it starts.
            flutterEngine.navigationChannel?.setInitialRoute("duia_baoxian")
            flutterEngine.dartExecutor?.executeDartEntrypoint(
                    DartExecutor.DartEntrypoint.createDefault()
            )
            // Caching here, together with shouldDestroyEngineWithHost returning false, keeps this
            // engine and its Dart state for the next BaoXianActivity.
            FlutterEngineCache.getInstance().put("duia_baoxian_xn", flutterEngine)
            Log.e("BaoxianActivity", "application初始化的引擎为空了，这里重新设置")
        } else {
            Log.e("BaoxianActivity", "保险引擎用的是application初始化的")
        }
        //注册获取音频的相关配置
        AiClassFrameHelper.getInstance().registerBuglyForAudioFlutter(flutterEngine)
        // The channel name must match the one the Dart side uses, or calls will not arrive here.
        val methodChannel =
                MethodChannel(flutterEngine.dartExecutor?.binaryMessenger, "com.evdanix.baoxian/bxChannel")
        // Setting a handler replaces any handler a previous activity bound to this channel on the
        // cached engine. Calls therefore reach the newest instance, and the closure reads its
        // fields at call time.
        methodChannel.setMethodCallHandler { call, result ->
            val jsonObject = if (call.arguments == null || TextUtils.isEmpty(call.arguments.toString())) {
                null
            } else {
                JSON.parseObject(call.arguments.toString())
            }
            when {
                // Same settings as initImmersionBar, except the status bar is painted white
                // instead of transparent.
                call.method == "blackBarFontImmersionBar" -> {
                    ImmersionBar.with(this)?.run {
                        fitsSystemWindows(false)
                        statusBarDarkFont(true)
                        transparentStatusBar()
                        statusBarColor(R.color.white)
                        hideBar(BarHide.FLAG_SHOW_BAR)
                        init()
                    }
                }
                // Identical to initImmersionBar, which restores the transparent bar after the
                // white variant.
                call.method == "whiteBarFontImmersionBar" -> {
                    ImmersionBar.with(this)?.run {
                        fitsSystemWindows(false)
                        statusBarDarkFont(true)
                        transparentStatusBar()
                        statusBarColor(R.color.transparent)
                        hideBar(BarHide.FLAG_SHOW_BAR)
                        init()
                    }
                }
                // Replies with a JSON string rather than a map, so Dart has to decode it.
                // studentId comes from LoginFacade; the other keys come from the intent fields.
                call.method == "initBaoxianInfo" -> {
                    val map: MutableMap<String, Any> = HashMap()
                    map["classId"] = classId
                    map["insureId"] = insureId
                    map["periodId"] = periodId
                    map["studentId"] = LoginFacade.getStudentId2()
                    map["classStudentId"] = classStudentId
                    map["skuId"] = skuId
                    map["classType"] = classType
                    map["claimStatus"] = claimStatus
                    result.success(Gson().toJson(map))
                }
                call.method == "getAppinfo" -> {
                    val map: MutableMap<String, Any> = HashMap()
                    map["appVersion"] = AppInfoHelper.getVersionName()
                    map["signtoken"] = AppInfoHelper.getDeviceId()
                    map["appType"] = AppInfoHelper.getVersionCode()
                    // Compares the environment type against two fixed codes and maps each to a
                    // label. Any other value is reported as "release".
                    map["api_env"] = if (AppInfoHelper.getEnvType() == 127474) {
                        "test"
                    } else if (AppInfoHelper.getEnvType() == 193010) {
                        "rdtest"
                    } else {
                        "release"
                    }
                    // Always reported as 0 from this activity.
                    map["isIPad"] = 0
                    result.success(Gson().toJson(map))
                }
                call.method == "getUserInfo" -> {
                    val map: MutableMap<String, Any> = HashMap()
                    map["userId"] = LoginFacade.getUserId2()
                    map["username"] = LoginFacade.getUserName2()
                    map["picUrl"] = LoginFacade.getUserPic2()
                    map["vipLev"] = SkuFacade.getMemberLevel(this)
                    Log.e("flutterjson-user", Gson().toJson(map).toString())
                    result.success(Gson().toJson(map).toString())
                }
                call.method == "jumpLiving" -> {
                    // getLong yields null when the key is absent, and the check below treats a
                    // missing id and 0 alike.
                    val courseId: Long? = jsonObject?.getLong("classCourseId")
                    if (courseId == null || courseId == 0L || classListBean == null) {
                        ToastUtils.showCenterToast("保险跳直播参数错误")
                        return@setMethodCallHandler
                    }
                    // Fetches extra course info with the bean's classStudentId and classTypeId,
                    // then picks a live path from the reply.
                    AiClassFrameHelper.getCourseExtraInfo(
                            courseId.toInt(),
                            classListBean!!.classStudentId,
                            classListBean!!.classTypeId,
                            object : MVPModelCallbacks<CourseExtraInfoBean> {
                                override fun onSuccess(infoBean: CourseExtraInfoBean?) {
                                    //面授课程
                                    if ("INTERVIEW_CLASS".equals(infoBean?.classType, true)) {
                                        // type 2 only shows a toast. Otherwise the chapter live
                                        // page opens with the bean's todayCourseId, not the
                                        // courseId sent from Dart.
                                        if (infoBean != null && infoBean.type == 2) {
                                            ToastUtils.showCenterToast("请到官网上课")
                                        } else {
                                            LivingVodHelperProxy.toMNChapterLiving(
                                                    classListBean!!.classId.toLong(),
                                                    classListBean!!.todayCourseId.toLong(),
                                                    infoBean
                                            )
                                        }
                                        //网络课程
                                    } else {
                                        // Nothing opens when infoBean is null. classId is passed
                                        // twice, in the same way jumpToReplay passes it.
                                        if (classListBean != null && infoBean != null) {
                                            AiClassFrameHelper.playCourseLiving(
                                                    false,
                                                    classId,
                                                    classId,
                                                    classListBean!!.todayCourseId,
                                                    classListBean!!.classTypeTitle,
                                                    infoBean.scheduleChapterName,
                                                    infoBean.scheduleLectureName,
                                                    infoBean.startTime,
                                                    infoBean.endTime,
                                                    classListBean!!.classTypeId.toString(),
                                                    classListBean!!.classChat == 1,
                                                    classListBean!!.redpackNotice,
                                                    infoBean.type,
                                                    infoBean,
                                                    skuId
                                            )
                                        }
                                    }
                                }

                                override fun onError(throwable: Throwable) {
                                    ToastUtils.showCenterToast("数据获取失败，请点击重试")
                                }

                                override fun onException(baseModel: BaseModel<*>?) {
                                    ToastUtils.showCenterToast("数据获取失败，请点击重试")
                                }
                            })
                }
                call.method == "jumpPlayback" -> {
                    val courseId: Long? = jsonObject?.getLong("classCourseId")
                    if (courseId == null || courseId == 0L || classListBean == null) {
                        ToastUtils.showCenterToast("保险跳回放参数错误")
                        return@setMethodCallHandler
                    }
                    // Scans all download tasks for the first one whose course id matches and whose
                    // class id string equals classId. For example, classId 42 matches a task with
                    // class id "42".
                    var downLoadFile: DownTaskEntity? = null
                    for (downTaskEntity in DuiaDownData.getDownTasks().values) {
                        if (downTaskEntity.getCourseId() == courseId && downTaskEntity.getClassID() == classId.toString()) {
                            downLoadFile = downTaskEntity
                            break
                        }
                    }
                    // When a local download exists, it is played and the handler returns before
                    // any network or cache lookup.
                    downLoadFile?.run {
                        // downType selects the local player: 30 is cached audio, 99 is offline
                        // video, and other values go to record playback.
                        if (getDownType() == 30) {
                            AiClassHelper.playAudioCache(
                                    classListBean!!.classId,
                                    courseId,
                                    getExtraInfo(),
                                    classListBean!!.skuId,
                                    getClassTypeTitle(),
                                    getChapterId(),
                                    getChapterName(),
                                    getLectureId(),
                                    getTitle(),
                                    getAudioDuration()
                            )
                        } else if (getDownType() == 99) {
                            AiClassHelper.playVideoOffline(
                                    this@BaoXianActivity,
                                    getFilePath(),
                                    getFileName(),
                                    getTitle(),
                                    classListBean!!.classId,
                                    getCourseId(),
                                    getVideoType() != 1,
                                    getLectureName(),
                                    getChapterName(),
                                    getVideoDuration()
                            )
                        } else {
                            // downType 20 uses the stored path as is with type 1. Any other
                            // downType points at record.xml with type 2. For example, "/d/c1"
                            // becomes "/d/c1" + separator + "record.xml", while a path already
                            // containing "record.xml" is kept unchanged.
                            val filePath: String
                            val type: Int
                            if (getDownType() == 20) {
                                filePath = getFilePath()
                                type = 1
                            } else {
                                filePath = if (getFilePath().contains("record.xml")) {
                                    getFilePath()
                                } else {
                                    getFilePath() + File.separator + "record.xml"
                                }
                                type = 2
                            }
                            // The stored extra-info JSON is parsed back into a CourseExtraInfoBean
                            // so the player gets the same data an online fetch would give.
                            AiClassFrameHelper.playCourseRecord(
                                    getVideoType() == 2,
                                    getClassID().toInt(),
                                    getClassID().toInt(),
                                    getCourseId().toInt(),
                                    getClassTypeTitle(),
                                    getChapterName(),
                                    getLectureName(),
                                    null,
                                    null,
                                    getClassTypeId(),
                                    true,
                                    type,
                                    true,
                                    filePath,
                                    Gson().fromJson(getExtraInfo(), CourseExtraInfoBean::class.java),
                                    getSkuId().toInt()
                            )
                        }
                        return@setMethodCallHandler
                    }
                    // Online, the extra info is fetched fresh. A null reply only toasts, because
                    // jumpToReplay needs non-null data.
                    if (NetworkUtils.isConnected()) {
                        AiClassFrameHelper.getCourseExtraInfo(
                                courseId.toInt(),
                                classListBean!!.classStudentId,
                                classListBean!!.classTypeId,
                                object : MVPModelCallbacks<CourseExtraInfoBean> {
                                    override fun onSuccess(data: CourseExtraInfoBean?) {
                                        if (data != null) {
                                            jumpToReplay(courseId, data)
                                        } else {
                                            ToastUtils.showCenterToast("数据获取失败，请点击重试")
                                        }
                                    }

                                    override fun onError(throwable: Throwable) {
                                        ToastUtils.showCenterToast("数据获取失败，请点击重试")
                                    }

                                    override fun onException(baseModel: BaseModel<*>?) {
                                        ToastUtils.showCenterToast("数据获取失败，请点击重试")
                                    }
                                })
                    } else { //走离线直播逻辑
                        // Offline, the reply cached for the same extraInfo request is reused.
                        val url =
                                ServerUrls.getKetangApiBaseUrl() + "classes/course/extraInfo"
                        val params: MutableMap<String, String?> = HashMap()
                        params["courseId"] = courseId.toString()
                        params["classStudentId"] = classStudentId.toString()
                        params["classTypeId"] = classListBean!!.classTypeId.toString()
                        // The key is derived from the url plus params, so these params must equal
                        // those of the earlier request for a hit.
                        val cacheKey = HttpCacheHelper.getCacheKey(url, params)
                        val response: BaseModel<CourseExtraInfoBean>? = Gson().fromJson(
                                HttpCacheHelper.getCache(cacheKey),
                                object : TypeToken<BaseModel<CourseExtraInfoBean>>() {}.type
                        )
                        // A missing cache entry parses to null, and a reply without resInfo is
                        // treated the same way.
                        if (response == null || response.resInfo == null) {
                            ToastUtils.showCenterToast("数据获取失败，请点击重试")
                        } else {
                            jumpToReplay(courseId, response.resInfo!!)
                        }
                    }
                }
                //业务点咨询qq
                call.method == "jumpBusinessPointsQQ" -> {
                    // Checks connectivity first, because the service session is opened over the
                    // network.
                    if (!NetworkUtils.isNetworkAvailable()) {
                        ToastUtils.showCenterToast(getString(R.string.ai_str_duia_d_net_error_tip))
                    } else {
                        // Opens service only when the bean exists and hasService is 1, passing the
                        // bean's classScheduleId as a string.
                        if (classListBean != null && classListBean!!.hasService == 1) {
                            SobotHelper.serviceByNet(
                                    this,
                                    15855875,
                                    skuId.toLong(),
                                    null,
                                    classListBean!!.classScheduleId.toString()
                            )
                        } else {
                            ToastUtils.showCenterToast("暂未开通教务服务")
                        }
                    }
                }
                //跳转录课转班
                call.method == "jumpTransferClass" -> {
                    // getIntValue yields 0 for a missing key. The early return therefore happens
                    // only when there were no arguments at all.
                    val courseId: Int = jsonObject?.getIntValue("courseId") ?: return@setMethodCallHandler
                    // Mode 1 here and mode 2 in jumpRebuild are the only difference between the
                    // two branches. A null classListBean returns before the page opens.
                    UrlHostHelper.jumpToPrivilegeWapNew(
                            this, 1, classId,
                            classStudentId.toLong(),
                            (classListBean ?: return@setMethodCallHandler).classTypeId,
                            periodId.toLong(),
                            courseId
                    )
                }
                //跳转录课补课
                call.method == "jumpRebuild" -> {
                    val courseId: Int = jsonObject?.getIntValue("courseId") ?: return@setMethodCallHandler
                    UrlHostHelper.jumpToPrivilegeWapNew(
                            this, 2, classId,
                            classStudentId.toLong(),
                            (classListBean ?: return@setMethodCallHandler).classTypeId,
                            periodId.toLong(),
                            courseId
                    )
                }
                //下载app
                call.method == "jumpDownApp" -> {
                }
                // Toasts only when a message key is present.
                call.method == "showToast" -> {
                    val message: String? = jsonObject?.getString("message")
                    message?.let {
                        ToastUtils.showCenterToast(it)
                    }
                }
                // Closes the activity. The cached engine stays alive because
                // shouldDestroyEngineWithHost is false.
                call.method == "exitflutter" -> {
                    finish()
                }
                //保险服务协议
                call.method == "gotoServiceAgreementDuia" -> {
                    // ClassListBean has members named classId, classStudentId and skuId. The
                    // this@BaoXianActivity qualifiers make sure the activity's fields are used,
                    // while orderId comes from the bean.
                    classListBean?.run {
                        UrlHostHelper.jumpToUpInsurance(this@BaoXianActivity,
                                this@BaoXianActivity.classId.toString(),
                                orderId.toString(),
                                this@BaoXianActivity.classStudentId.toString(),
                                this@BaoXianActivity.skuId.toString(),
                                classListBean!!.hasService
                        )
                    }
                }
            }
        }
        // Returned to provideFlutterEngine, so the activity attaches to this engine instead of
        // creating its own.
        return flutterEngine
    }

    /**
     * Transparent status bar with dark icons, laid out under the bar. The whiteBarFontImmersionBar
     * channel call reapplies these same settings.
     */
    fun initImmersionBar() {
        ImmersionBar.with(this)?.run {
            fitsSystemWindows(false)
            statusBarDarkFont(true)
            transparentStatusBar()
            statusBarColor(R.color.transparent)
            hideBar(BarHide.FLAG_SHOW_BAR)
            init()
        }
    }

    /**
     * Chooses a player from playType. Values other than 1, 2, 3, 5, 6 and 7 do nothing.
     */
    fun jumpToReplay(courseId: Long, extraInfoBean: CourseExtraInfoBean) {
        // playType 1 or 3 plays the course as an online record, with no local file, so the file
        // flag is false and the path is null.
        if (extraInfoBean.playType == 3 || extraInfoBean.playType == 1) {
            val classTypeId: String?
            var hasClassChat = false
            // Without a bean, classTypeId is null and class chat stays off.
            if (classListBean != null) {
                classTypeId = classListBean!!.classTypeId.toString()
                hasClassChat = classListBean!!.classChat == 1
            } else {
                classTypeId = null
            }
            AiClassFrameHelper.playCourseRecord(
                    false,
                    classId,
                    classId,
                    courseId.toInt(),
                    classListBean?.classTypeTitle,
                    extraInfoBean.scheduleChapterName,
                    extraInfoBean.scheduleLectureName,
                    extraInfoBean.startTime,
                    extraInfoBean.endTime,
                    classTypeId,
                    hasClassChat,
                    extraInfoBean.type,
                    false,
                    null,
                    extraInfoBean,
                    skuId
            )
        } else if (extraInfoBean.playType == 2 || extraInfoBean.playType == 6) {
            // A non-positive dataTransmissionDuration falls back to 120. For example, 0 becomes
            // 120, while 30 stays 30.
            val time = if (extraInfoBean.dataTransmissionDuration <= 0) 120 else extraInfoBean.dataTransmissionDuration
            // A single poster, captured by the listener, sends every progress report for this
            // course.
            val videoPolling = VideoPollingPost()
            VideoTransferHelper.getInstance()
                    .setClassVideoTongjiCallback(time, object : TongjiV1Listener {
                        override fun onTongjiV1Listener(
                                tongjiIndex: Int,
                                videoType: Int,
                                videoTime: Long,
                                videoProgress: Long,
                                beginSign: Int,
                                isBack: Boolean
                        ) {
                            // Each callback posts the current progress and total time, narrowed to
                            // Int, along with the course and class ids.
                            videoPolling.postProgress(
                                    videoProgress.toInt(), videoTime.toInt(), videoType, extraInfoBean,
                                    courseId, classId, isBack
                            )
                        }
                    })
            // The video page opens after the progress callback is registered, so reports start
            // with playback.
            AiClassHelper.toCourseVideo(this, extraInfoBean, classId, courseId)
        } else if (extraInfoBean.playType == 7) {
            // The audio list must be set before jumpAudioPage, because the page is opened without
            // other arguments.
            AiClassHelper.setClassAudioList(extraInfoBean, classId, courseId)
            AiClassFrameHelper.getInstance().jumpAudioPage(this)
        } else if (extraInfoBean.playType == 5) {
            // playType 5 first asks for vid and playAuth for the lecture, then starts the player
            // activity with them.
            AiClassRepository.getMengKeLiveInfo(
                    LoginFacade.getUserId2(),
                    extraInfoBean.courseLectureId,
                    object : MVPModelCallbacks<MengKeLiveInfo> {
                        override fun onSuccess(data: MengKeLiveInfo?) {
                            if (data != null) {
                                try {
                                    // The player class is looked up by name. If it is not in the
                                    // app, the exception is printed and nothing opens.
                                    val clazz = Class.forName("com.aliyun.vodplayerview.activity.DuiaAliyunPalyerActivity")
                                    val intent = Intent(this@BaoXianActivity, clazz)
                                    intent.putExtra("vid", data.vid)
                                    intent.putExtra("playAuth", data.playauth)
                                    intent.putExtra("classId", classId)
                                    intent.putExtra("courseId", courseId.toInt())
                                    intent.putExtra("lectureId", extraInfoBean.courseLectureId.toInt())
                                    intent.putExtra("chapterId", extraInfoBean.scheduleChapterId)
                                    this@BaoXianActivity.startActivity(intent)
                                } catch (e: ClassNotFoundException) {
                                    e.printStackTrace()
                                }
                            } else {
                                ToastUtils.showCenterToast("无课程信息")
                            }
                        }

                        override fun onError(e: Throwable) {

                        }

                        override fun onException(model: BaseModel<*>?) {

                        }
                    })
        }
    }

    /**
     * initImmersionBar runs before the extras are read. The bar settings do not depend on them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        // A missing extra leaves its field at 0, which the Dart side receives through
        // initBaoxianInfo.
        classType = intent.getIntExtra("classType", 0)
        insureId = intent.getIntExtra("insureId", 0)
        periodId = intent.getIntExtra("periodId", 0)
        skuId = intent.getIntExtra("skuId", 0)
        classStudentId = intent.getIntExtra("classStudentId", 0)
        classId = intent.getIntExtra("classId", 0)
        claimStatus = intent.getIntExtra("claimStatus", 0)
        // Stays null if the intent carries no bean, and many channel branches then do nothing.
        classListBean = intent.getParcelableExtra<ClassListBean>("classListBean")
    }

    /**
     * Same route the engine is given when it is first built in initDataBeforeView.
     */
    override fun getInitialRoute(): String? {
        return "duia_baoxian"
    }

    /**
     * Returns the cached engine, so every instance shares one Dart isolate and its state.
     */
    override fun provideFlutterEngine(context: Context): FlutterEngine? {
        return initDataBeforeView()
    }

    override fun onFlutterUiDisplayed() {
        super.onFlutterUiDisplayed()
        Log.e("BaoxianActivity", "onFlutterUiDisplayed 第一帧初始化好")
    }

    /**
     * Returning false keeps the cached engine running after this activity is destroyed, so the
     * next launch reuses it.
     */
    override fun shouldDestroyEngineWithHost(): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()
        // Page start and resume are paired with the end and pause calls in onPause under the same
        // page name.
        MobclickAgent.onPageStart("BaoXianActivity")
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("BaoXianActivity")
        MobclickAgent.onPause(this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
