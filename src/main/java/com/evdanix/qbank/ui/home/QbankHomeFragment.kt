/*
 * Builds and refreshes the home screen from a QbankHomeViewModel whose LiveData results are
 * rendered by observers registered in createViewModel. loadData picks one of two paths. Online, it
 * requests subjects (unless a list was passed in), exam infos and, through loadData2, the module
 * grid, user figures, points prompt and VIP SKU. Offline, it reads the SharedPreferences caches
 * that the observers and showModelGrid write under keys suffixed with the app id and sync time.
 * The content frame qbank_home_frame is swapped among the chapter, special-list, testing-points,
 * no-data and network-error fragments. Selecting a subject changes the sync time, which changes
 * both the request arguments and the cache keys used afterwards.
 */
package com.evdanix.qbank.ui.home

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.evdanix.frame.LoginFacade
import com.evdanix.module_frame.integral.IntegralAExportHelper
import com.evdanix.module_frame.integral.IntegralExportCallback
import com.evdanix.module_frame.integral.IntegralVipSkuEntity
import com.evdanix.qbank.R
import com.evdanix.qbank.ui.home.popup.MorePopupWindow
import com.evdanix.qbank.view.QbankErrorExportGuideDialog
import com.evdanix.qbank.api.QbankAppInfo
import com.evdanix.qbank.api.QbankUserHelper
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.home.HomeExamInfosEntity
import com.evdanix.qbank.bean.home.HomeModelInfoEntity
import com.evdanix.qbank.bean.home.HomePointsUpdateEntity
import com.evdanix.qbank.bean.home.HomeSubjectEntity
import com.evdanix.qbank.bean.home.HomeUserInfoEntity
import com.evdanix.qbank.listener.QbankHomeNotDataListener
import com.evdanix.qbank.listener.QbankNetWorkRetryListener
import com.evdanix.qbank.ui.chapter.QbankTestChapterFragment
import com.evdanix.qbank.ui.home.citylist.CityListDialog
import com.evdanix.qbank.ui.home.fragment.QbankNetWorkErrorFragment
import com.evdanix.qbank.ui.home.fragment.QbankNotDataFragment
import com.evdanix.qbank.ui.home.popup.SubjectPopupWindow
import com.evdanix.qbank.ui.home.viewmodel.QbankHomeViewModel
import com.evdanix.qbank.ui.list.QbankBetActivity
import com.evdanix.qbank.ui.list.QbankHistoryActivity
import com.evdanix.qbank.ui.list.QbankPSCListActivity
import com.evdanix.qbank.ui.points.QbankTestingPointsFragmentNew
import com.evdanix.qbank.ui.special.fragment.QbankSpecialListFragment
import com.evdanix.qbank.ui.training.QbankTopicTrainingActivity
import com.evdanix.tool_core.utils.ImageUrlUtils
import com.evdanix.qbank.utils.QbankBroadcaster
import com.evdanix.qbank.utils.StarRatingUtils
import com.evdanix.qbank.utils.VipDialogHelper
import com.evdanix.qbank.view.CommonDialog
import com.evdanix.qbank.view.GuideDialog
import com.evdanix.qbank_transfer.QbankServerConfig
import com.example.ad_banner.ADBannerAPI
import com.example.ad_banner.BannerCallback
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.prilania.GridViewPager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The question-bank home in fragment form (the main screen's home tab, and QbankHomeNActivity's
 * page): the subject switcher, the exam countdown with its city picker, the user's figures, the
 * module grid (VIP modules gated) with the default module's list below it, the maintenance notice
 * and the "server busy" dialog, with an SP-cached fallback offline. Arguments: "data", the subject
 * list a subject picker hands over. The ad banner (position 15) fills qbank_home_banner_frame and
 * shows its frame only while it has ads.
 */
class QbankHomeFragment : QbankBaseFragment(), BannerCallback {
    private lateinit var morePopup: MorePopupWindow

    /**
     * Login state taken in restoreState and updated in onResume when it changes; onResume compares
     * against it to choose between a user-info refresh and a full reload.
     */
    private var loggedIn: Boolean = false
    private lateinit var homeViewModel: QbankHomeViewModel
    lateinit var titlePullIv: ImageView
    lateinit var titleText: TextView
    private var subjectPopup: SubjectPopupWindow? = null
    private lateinit var shadowView: View
    /**
     * Only built when more than one exam entry arrives; null in every other case, so a tap on the
     * countdown does nothing.
     */
    private var examCountDownDialog: CityListDialog? = null
    private lateinit var headIv: ImageView
    lateinit var day1: TextView
    lateinit var day2: TextView
    lateinit var day3: TextView
    lateinit var examTv1: TextView
    lateinit var examTv2: TextView
    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var scrollView: ScrollView
    lateinit var maintainClose: ImageView
    lateinit var maintainTime: TextView
    lateinit var maintainView: View
    lateinit var maintainLayout: LinearLayout
    lateinit var serverBusyDialog: GuideDialog

    /**
     * Set only by a successful, non-null SKU lookup in loadData2. While non-null, a VIP-gated grid
     * tap opens the integral redeem dialog instead of the VIP-only dialog.
     */
    var vipSkuEntity: IntegralVipSkuEntity? = null // 可以兑换Vip的信息

    override fun getLayoutId2() = R.layout.nqbank_activity_home

    override fun initView(view: View) {
        titlePullIv = rootView.findViewById(R.id.qbank_home_title_pull_iv)
        shadowView = rootView.findViewById(R.id.qbank_home_shadow_iv)
        titleText = rootView.findViewById(R.id.qbank_home_title_tv)
        headIv = rootView.findViewById(R.id.qbank_home_head_iv)
        day1 = rootView.findViewById(R.id.qbank_home_exam_day1)
        day2 = rootView.findViewById(R.id.qbank_home_exam_day2)
        day3 = rootView.findViewById(R.id.qbank_home_exam_day3)
        examTv1 = rootView.findViewById(R.id.qbank_home_exam_tv1)
        examTv2 = rootView.findViewById(R.id.qbank_home_exam_tv2)
        refreshLayout = rootView.findViewById(R.id.qbank_home_srl)
        scrollView = rootView.findViewById(R.id.qbank_home_sv)
        maintainClose = rootView.findViewById(R.id.qbank_maintain_close)
        maintainTime = rootView.findViewById(R.id.qbank_maintain_time)
        maintainView = rootView.findViewById(R.id.qbank_home_maintain_view)
        maintainLayout = rootView.findViewById(R.id.qbank_maintain_ll)
        morePopup = MorePopupWindow(requireActivity())
        serverBusyDialog = GuideDialog(requireContext())
        // Retry from the busy dialog reruns loadData2 only; subjects and exam infos are not
        // requested again.
        serverBusyDialog.setListener(object : GuideDialog.DismissListener {
            override fun onRetry(dialog: DialogInterface) {
                loadData2()
            }
        })
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        // Baseline for onResume's login comparison.
        loggedIn = LoginFacade.isLogin2()
    }

    /**
     * Scoped to this fragment. Each observer is registered with the fragment as lifecycle owner,
     * so results reach the views only while the fragment is active. The observer properties used
     * here are initialized during construction, so they already exist when this override runs.
     */
    override fun createViewModel(): QbankBaseViewModel = ViewModelProviders.of(this).get(QbankHomeViewModel::class.java).also {
        homeViewModel = it

        // 订阅注册
        // 科目列表
        homeViewModel.subjectList.observe(this, subjectsObserver)

        // 考试信息
        homeViewModel.examInfos.observe(this, examInfosObserver)

        // 用户信息
        homeViewModel.userInfo.observe(this, userInfoObserver)

        // 模块宫格
        homeViewModel.modelInfos.observe(this, modelInfosObserver)

        homeViewModel.pointsUpdate.observe(this, pointsObserver)

        homeViewModel.maintainInfo.observe(this, maintainObserver)

        // 错题导出引导弹窗
        homeViewModel.showExportGuide.observe(this, Observer { show ->
            if (show == true) {
                QbankErrorExportGuideDialog().show(childFragmentManager, "dialog_qbankerror_export")
                // Clearing the flag right after showing makes the guide one-time: loadData stops
                // requesting it once this value is false.
                SPUtils.getInstance("").put("qbank_first_show_export_pdf_dialog", false)
            }
        })

        homeViewModel.serverBusy.observe(this, object : Observer<Boolean?> {
            override fun onChanged(isBusy: Boolean?) {
                if (isBusy == null) throw java.lang.NullPointerException()
                if (isBusy) {
                    serverBusyDialog.show()
                    // Resetting to false makes the busy signal one-shot, so a redelivery after the
                    // lifecycle restarts sees false and shows no second dialog.
                    homeViewModel.serverBusy.setValue(false)
                }
            }
        })
    }

    override fun initListener() {
        // The home layout's clickable views go to homeClick, as the activity form's layout does.
        for (id in intArrayOf(R.id.qbank_home_head_iv, R.id.qbank_home_name_tv, R.id.qbank_home_back_iv, R.id.qbank_home_more_iv,
                R.id.qbank_home_title_pull_cl, R.id.qbank_home_exam_count_down_ll)) {
            rootView.findViewById<View>(id).setOnClickListener { homeClick(it) }
        }
        // Pull-to-refresh rebuilds the banner and the subject-dependent data, but neither the
        // subject list nor the exam infos.
        refreshLayout.setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener {
            loadBanner()
            loadData2()
        })

        maintainClose.setOnClickListener {
            // Closing the maintenance notice finishes the host activity instead of hiding the
            // notice.
            activity?.finish()
        }
    }

    override fun loadData() {
        // 先加载科目列表
        val list =
            arguments?.getSerializable("data") as ArrayList<HomeSubjectEntity>?
        // 末尾显示...
        var subjectName = QbankAppInfo.getCachedData()
        // The cached subject name fills the title before any request returns. Example: a
        // 12-character name becomes its first 10 characters plus "...", 13 characters in all.
        if (subjectName.length > 10) {
            subjectName = subjectName.substring(0, 10) + "..."
        }
        titleText.text = subjectName
        if (NetworkUtils.isConnected()) {
            // A subject list passed in arguments is shown directly, and the subject request is
            // skipped.
            if (list != null && list.size > 0) {
                // 带数据过来
                showSubjectPopup(list)
            } else {
                homeViewModel.requestSubjects(QbankAppInfo.getAppId(), false)
            }
            // Exam infos are requested only here, once per loadData, and not by refresh or subject
            // switching.
            homeViewModel.requestExamInfos(QbankAppInfo.getSyncTime())
            loadData2()
        } else {
            loadOfflineData()
        }
        // 用户信息
        loadUserInfo()
        scrollView.scrollTo(0, 0)
        // 加载banner
        loadBanner()
        // The export guide is requested only online, with the server's export switch on, and while
        // the SP flag is still true (its default when unset).
        if (NetworkUtils.isConnected()) {
            val serverConfig = QbankServerConfig.getInstance(requireContext())
            if (serverConfig.isErrorExportEnabled() && SPUtils.getInstance("").getBoolean(
                    "qbank_first_show_export_pdf_dialog",
                    true
                )
            ) {
                homeViewModel.requestExportGuide(QbankAppInfo.getSyncTime())
            }
        }

    }

    fun loadBanner() {
        // Each call replaces the banner fragment with a new instance, so every refresh or retry
        // rebuilds the banner from scratch.
        childFragmentManager.beginTransaction()
            .replace(R.id.qbank_home_banner_frame, ADBannerAPI.createBannerFragment(15, -1, 1035, 263, R.drawable.nqbank_home_banner_empty))
            .commit()
    }

    override fun showBanner() {
        rootView.findViewById<View>(R.id.qbank_home_banner_gg).visibility = View.VISIBLE
    }

    override fun hideBanner() {
        rootView.findViewById<View>(R.id.qbank_home_banner_gg).visibility = View.GONE
    }

    /**
     * Reloads everything keyed by the current app id and sync time. Offline, it instead puts the
     * network-error page, with retryListener attached, into the content frame. finishRefresh runs
     * on both paths right after the requests are started, not when their results arrive.
     */
    fun loadData2() {
        if (NetworkUtils.isConnected()) {
            homeViewModel.requestModelInfos(QbankAppInfo.getAppId(), QbankAppInfo.getSyncTime())
            homeViewModel.requestUserInfo(QbankAppInfo.getAppId(), QbankAppInfo.getSyncTime())
            homeViewModel.requestPointsUpdate(
                QbankAppInfo.getAppId(),
                QbankAppInfo.getSyncTime()
            )
            // 获取对应的积分商品
            IntegralAExportHelper.getInstance().getVipBySkuAndTime(1, object : IntegralExportCallback<IntegralVipSkuEntity?> {
                override fun onException(code: Int) {

                }

                override fun onError(e: Throwable?) {}
                override fun onSuccess(skuEntity: IntegralVipSkuEntity?) {
                    if (skuEntity != null) {
                        vipSkuEntity = skuEntity

                        SPUtils.getInstance("").put("sp_qbank_have_integral_shop", true)
                    } else {
                        SPUtils.getInstance("").put("sp_qbank_have_integral_shop", false)
                    }
                }

            })
        } else {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.qbank_home_frame,
                    QbankNetWorkErrorFragment().getInstance().setRetryListener(retryListener)
                )
                .commit()
        }
        refreshLayout.finishRefresh()
    }

    /**
     * Implements the listener's Parcelable methods with nothing written, so it can be passed to
     * the network-error fragment. A retry rebuilds the banner and reruns loadData2, which again
     * shows the error page if still offline.
     */
    private val retryListener: QbankNetWorkRetryListener =
        object : QbankNetWorkRetryListener {
            override fun onRetry() {
                    loadBanner()
                    loadData2()
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(
                dest: Parcel?,
                flags: Int
            ) {
            }
        }

    /**
     * Handed to the default module's fragment under "flistener" in showModelGrid; calling it swaps
     * that fragment for the no-data page.
     */
    private val notDataListener: QbankHomeNotDataListener =
        object : QbankHomeNotDataListener {
            override fun onNotData() {
                childFragmentManager.beginTransaction()
                    .replace(R.id.qbank_home_frame, QbankNotDataFragment())
                    .commit()
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(
                dest: Parcel?,
                flags: Int
            ) {
            }
        }

    fun homeClick(view: View) {
        when (view.id) {
            R.id.qbank_home_head_iv, R.id.qbank_home_name_tv -> {
                // 未登录时跳转登录
                if (!LoginFacade.isLogin2()) {
                    QbankBroadcaster.startLoginFromPosition("")
                }
            }
            R.id.qbank_home_back_iv -> activity?.finish()
            R.id.qbank_home_more_iv -> {
                if (LoginFacade.isLogin2()) {
                    morePopup.showAt(view)
                } else {
                    QbankBroadcaster.startLoginFromPosition("")
                }
            }
            // subjectPopup stays null until a non-empty subject list arrives, so the title cannot
            // open before then.
            R.id.qbank_home_title_pull_cl -> {
                // 点击下拉显示科目列表
                if (subjectPopup == null) {
                    return
                }
                // Arrow rotation and the shadow fade-in are undone by the popup's dismiss listener
                // built in showSubjectPopup.
                homeViewModel.rotateArrow(titlePullIv, true)
                subjectPopup?.showAt(view)
                shadowView.startAnimation(
                    AnimationUtils.loadAnimation(
                        requireContext(),
                        R.anim.nqbank_home_pop_fade_in
                    )
                )
                shadowView.visibility = View.VISIBLE
            }
            R.id.qbank_home_exam_count_down_ll -> {
                // Null unless several exam entries exist, so with one or none the tap is ignored.
                examCountDownDialog?.show()
            }
        }
    }

    /**
     * 获取个人信息变更
     */
    private val userInfoObserver: Observer<HomeUserInfoEntity?> =
        object : Observer<HomeUserInfoEntity?> {
            // On screen a null entity leaves the count blank and shows "0%", while the cache
            // stores "0" and "0%". The cache keys carry app id and sync time, the same keys
            // loadOfflineData reads.
            override fun onChanged(userInfoEntity: HomeUserInfoEntity?) {
                rootView.findViewById<TextView>(R.id.qbank_home_topic_quantity_tv).setText(
                    userInfoEntity?.doTitleCount?.toString() ?: ""
                )
                rootView.findViewById<TextView>(R.id.qbank_home_accuracy_tv).setText(
                    if (userInfoEntity == null) "0%" else StarRatingUtils.toScoreText(
                        userInfoEntity.accuracy
                    ) + "%"
                )

                val topicQuantity = if (userInfoEntity == null) "0" else userInfoEntity.doTitleCount.toString()
                val userAccuracy = if (userInfoEntity == null) "0%" else StarRatingUtils.toScoreText(userInfoEntity.accuracy) + "%"

                SPUtils.getInstance("").put(
                    "qbank_home_user_topic_quantity_" + QbankAppInfo.getAppId() + "_" + QbankAppInfo.getSyncTime(),
                    topicQuantity
                )
                SPUtils.getInstance("").put(
                    "qbank_home_user_accuracy_" + QbankAppInfo.getAppId() + "_" + QbankAppInfo.getSyncTime(),
                    userAccuracy
                )
            }
        }

    /**
     * 获取考试信息
     */
    private val examInfosObserver: Observer<ArrayList<HomeExamInfosEntity>?> =
        object : Observer<ArrayList<HomeExamInfosEntity>?> {
            // Three cases by list size. One entry is shown directly and its city saved. Several
            // entries show the one whose city matches the saved city and build the city picker.
            // Empty or null hides the countdown. Example: with cities A and B and saved city B,
            // B's countdown appears; with saved city C, dashes appear until the user picks.
            override fun onChanged(examInfoEntities: ArrayList<HomeExamInfosEntity>?) {
                if (examInfoEntities != null) {
                    if (examInfoEntities.size == 1) {
                        rootView.findViewById<LinearLayout>(R.id.qbank_home_exam_count_down_ll).visibility =
                            View.VISIBLE
                        if (examInfoEntities[0].cityName != null) {
                            SPUtils.getInstance("")
                                .put("qbank_home_exam_city_" + QbankAppInfo.getSyncTime(), examInfoEntities[0].cityName)
                        }
                        showExamCountDown(examInfoEntities[0])
                        // A single exam needs no picker, so any earlier picker is dropped.
                        examCountDownDialog = null
                    } else if (examInfoEntities.size > 1) {
                        rootView.findViewById<LinearLayout>(R.id.qbank_home_exam_count_down_ll).visibility =
                            View.VISIBLE
                        var isSkuCityExamInfos = false
                        // 和之前选择的城市是否吻合
                        for (i in examInfoEntities.indices) {
                            // The loop does not stop at a match; if two entries share the saved
                            // city, the later one is what stays on screen.
                            if (examInfoEntities[i].cityName == getExamCity()) {
                                showExamCountDown(examInfoEntities[i])
                                isSkuCityExamInfos = true
                            }
                        }
                        if (!isSkuCityExamInfos) {
                            showExamCountDown(null)
                        }
                        examCountDownDialog = CityListDialog(
                            requireContext(),
                            examInfoEntities,
                            object : CityListDialog.Listener {
                                override fun onSelect(index: Int) {
                                    showExamCountDown(
                                        examInfoEntities[index]
                                    )
                                    // The chosen city is saved per sync time, so each subject
                                    // keeps its own city for the next load.
                                    SPUtils.getInstance("").put(
                                        "qbank_home_exam_city_" + QbankAppInfo.getSyncTime(),
                                        examInfoEntities[index].cityName
                                    )
                                }

                                override fun onCancel() {}
                            }
                        )
                    } else {
                        showExamCountDown(null)
                        // Hidden after showExamCountDown(null), because that call always makes the
                        // layout visible first.
                        rootView.findViewById<LinearLayout>(R.id.qbank_home_exam_count_down_ll).visibility =
                            View.GONE
                        examCountDownDialog = null
                    }
                } else {
                    rootView.findViewById<LinearLayout>(R.id.qbank_home_exam_count_down_ll).visibility =
                        View.GONE
                    showExamCountDown(null)
                    examCountDownDialog = null
                }
            }
        }

    /**
     * 科目列表
     */
    private val subjectsObserver: Observer<ArrayList<HomeSubjectEntity>?> =
        object : Observer<ArrayList<HomeSubjectEntity>?> {
            override fun onChanged(homeSubjectEntities: ArrayList<HomeSubjectEntity>?) {
                // Every delivered list rebuilds the subject popup from scratch.
                showSubjectPopup(homeSubjectEntities!!)
            }
        }

    /**
     * 考点更新提示
     */
    private val pointsObserver: Observer<HomePointsUpdateEntity?> =
        object : Observer<HomePointsUpdateEntity?> {
            override fun onChanged(pointsUpdateEntity: HomePointsUpdateEntity?) {
                // Only isAlert == 1 opens the dialog, and each such delivery opens a new one.
                if (pointsUpdateEntity != null && pointsUpdateEntity.isAlert == 1) {
                    showTipDialog(pointsUpdateEntity.details)
                }
            }
        }

    /**
     * 维护信息，为空时隐藏维护时间
     */
    private val maintainObserver: Observer<String?> =
        object : Observer<String?> {
            override fun onChanged(maintainText: String?) {
                // Any delivery, null included, shows the maintenance view; null only hides the
                // time row inside it.
                maintainView.visibility = View.VISIBLE
                if (maintainText == null) {
                    maintainLayout.visibility = View.GONE
                } else {
                    maintainLayout.visibility = View.VISIBLE
                    maintainTime.text = maintainText
                }
            }
        }

    /**
     * 九宫格变化
     */
    private val modelInfosObserver: Observer<ArrayList<HomeModelInfoEntity>?> =
        object : Observer<ArrayList<HomeModelInfoEntity>?> {
            override fun onChanged(homeModelInfoEntities: ArrayList<HomeModelInfoEntity>?) {
                showModelGrid(homeModelInfoEntities)
            }
        }

    fun loadUserInfo() {
        // Placeholder and error both fall back to the bundled avatar, cropped to a circle like the
        // loaded image. Runs from loadData and from each onResume.
        Glide.with(this)
            .load(ImageUrlUtils.toImageUrl(QbankUserHelper.getUserName()))
            .placeholder(R.drawable.nqbank_user_img)
            .error(R.drawable.nqbank_user_img)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(headIv)
        val userName: String? = QbankUserHelper.getUserToken()
        // The name text is cleared when logged out, so a logout seen in onResume empties it.
        if (LoginFacade.isLogin2()) {
            rootView.findViewById<TextView>(R.id.qbank_home_name_tv).setText(userName)
        } else {
            rootView.findViewById<TextView>(R.id.qbank_home_name_tv).setText("")
        }
    }

    /**
     * Builds a new popup on every call. The preselected index is the last subject whose name
     * equals the cached subject name, or -1 when none matches.
     */
    private fun showSubjectPopup(subjectList: ArrayList<HomeSubjectEntity>?) {
        if (subjectList != null && subjectList.size > 0) {
            titlePullIv.visibility = View.VISIBLE
            var defaultIndex = -1
            for (i in subjectList.indices) {
                if (subjectList[i].subName == QbankAppInfo.getCachedData()) {
                    defaultIndex = i
                }
            }
            subjectPopup = SubjectPopupWindow(requireActivity(),
                subjectList,
                defaultIndex,
                object : SubjectPopupWindow.SubjectClickListener {
                    // Picking a subject stores its id as the sync time and its name as the cached
                    // subject name before loadData2, so the reload requests and cache keys already
                    // use the new subject. Exam infos are not requested again here.
                    override fun onClick(position: Int) {
                        var subjectName = ""
                        // Same 10-character truncation as loadData's title.
                        if (subjectList[position].subName.length > 10) {
                            subjectName =
                                subjectList[position].subName.substring(0, 10) + "..."
                        } else {
                            subjectName = subjectList[position].subName
                        }
                        titleText.text = subjectName
                        QbankAppInfo.saveSyncTime(subjectList[position].id)
                        QbankAppInfo.saveCachedData(subjectList[position].subName)
                        loadData2()
                    }
                },
                object : SubjectPopupWindow.SubjectDismissListener {
                    override fun onDismiss() {
                        shadowView.startAnimation(
                            AnimationUtils.loadAnimation(
                                requireContext(),
                                R.anim.nqbank_home_pop_fade_out
                            )
                        )
                        shadowView.visibility = View.GONE
                        homeViewModel.rotateArrow(
                            titlePullIv,
                            false
                        )
                    }
                })
        } else {
            // A null or empty list clears the popup, so the title tap returns early.
            subjectPopup = null
        }
    }

    fun showTipDialog(content: String) {
        // A new dialog is built for each call; it is marked not cancelable and its single action
        // has an empty body.
        val tipDialog = CommonDialog(requireContext())
        tipDialog.withMessageText(content)
        tipDialog.withStyle(0)
        tipDialog.withCancelable(false)
        tipDialog.withTitleText("")
        tipDialog.withButtonText("")
        tipDialog.withSingleActionListener(object : CommonDialog.SingleActionListener {
            override fun onClick() {}
        })
        tipDialog.show()
    }

    /**
     * Splits the modules. The entry with isDefault == 1 decides the content frame below the grid.
     * The others fill the paged grid when their code is 1, 2, 3, 5, 8, 12, 20 or 21; other codes
     * are dropped. The full list, default entry included, is cached as JSON per app id and sync
     * time for loadOfflineData.
     */
    private fun showModelGrid(modelInfoEntities: ArrayList<HomeModelInfoEntity>?) {
        // Null or empty hides the grid, shows the no-data page and returns before the cache write,
        // so an older cached list stays.
        if (modelInfoEntities == null || modelInfoEntities.size <= 0) {
            rootView.findViewById<GridViewPager>(R.id.qbank_home_gv).visibility = View.GONE
            childFragmentManager.beginTransaction()
                .replace(R.id.qbank_home_frame, QbankNotDataFragment())
                .commit()
            return
        }
        val entityList: ArrayList<HomeModelInfoEntity> =
            ArrayList()
        var hasDefaultModel = false
        for (i in modelInfoEntities.indices) {
            if (modelInfoEntities[i].isDefault == 1) {
                // Offline, the default slot gets a plain network-error page with no retry listener
                // attached, unlike the one loadData2 builds.
                if (NetworkUtils.isConnected()) {
                    val mBundle = Bundle()
                    mBundle.putParcelable("flistener", notDataListener)
                    // The default module is passed as VIP-gated when its isVip is 2, the same
                    // value the grid uses to block taps.
                    mBundle.putBoolean("model_vip_state", modelInfoEntities[i].isVip == 2)
                    // Code 2 opens the chapter fragment, 8 the special list and 21 the
                    // testing-points page; any other default code shows the no-data page.
                    when (modelInfoEntities[i].code) {
                        2 -> childFragmentManager.beginTransaction()
                            .replace(
                                R.id.qbank_home_frame,
                                QbankTestChapterFragment().newInstance(mBundle)
                            )
                            .commit()
                        8 -> childFragmentManager.beginTransaction()
                            .replace(
                                R.id.qbank_home_frame,
                                QbankSpecialListFragment().newInstance(mBundle)
                            )
                            .commit()
                        21 -> {
                            childFragmentManager.beginTransaction().replace(
                                R.id.qbank_home_frame,
                                QbankTestingPointsFragmentNew().newInstance(mBundle)
                            ).commit()
                        }
                        else -> childFragmentManager.beginTransaction().replace(
                            R.id.qbank_home_frame,
                            QbankNotDataFragment()
                        ).commit()
                    }
                } else {
                    childFragmentManager.beginTransaction()
                        .replace(R.id.qbank_home_frame, QbankNetWorkErrorFragment())
                        .commit()
                }
                // If several entries are flagged default, each replaces the frame in turn and the
                // last commit is what remains.
                hasDefaultModel = true
            } else {
                when (modelInfoEntities[i].code) {
                    // The default module only ever takes the else branch's opposite path, so it
                    // never appears in the grid.
                    1, 2, 3, 5, 8, 12, 20, 21 -> {
                        entityList.add(modelInfoEntities[i])
                    }
                }
            }
        }
        // No default entry means the frame shows no-data while the grid still shows the other
        // modules.
        if (!hasDefaultModel) {
            childFragmentManager.beginTransaction()
                .replace(R.id.qbank_home_frame, QbankNotDataFragment())
                .commit()
        }
        rootView.findViewById<GridViewPager>(R.id.qbank_home_gv).setPageSize(4).setGridItemClickListener(object :
            GridViewPager.OnGridItemClickListener {
            override fun onGridItemClick(
                pageIndex: Int,
                position: Int,
                homeModelInfo: HomeModelInfoEntity
            ) {
                // Logged-out taps go to login. Logged-in users open the module when they are VIP
                // or when the module's isVip is not 2; otherwise they get a VIP prompt.
                if (LoginFacade.isLogin2()) {
                    if (QbankUserHelper.isVip() || homeModelInfo.isVip != 2) {
                        // This one intent serves codes 2, 8 and 21; each adds its own "code"
                        // extra.
                        val intent = Intent(requireContext(), QbankPSCListActivity::class.java)
                        when (homeModelInfo.code) {
                            1 -> {
                                QbankBroadcaster.sendQbankAction5()
                            }
                            2 -> {
                                startActivity(intent.putExtra("code", 2))
                            }
                            3 -> {
                                startActivity(Intent(requireContext(), QbankHistoryActivity::class.java))
                            }
                            5 -> {
                                startActivity(Intent(requireContext(), QbankBetActivity::class.java))
                            }
                            8 -> {
                                startActivity(intent.putExtra("code", 8))
                            }
                            12 -> {
                                startActivity(Intent(requireContext(), QbankFastTrainActivity::class.java))
                            }
                            20 -> {
                                startActivity(Intent(requireContext(), QbankTopicTrainingActivity::class.java))
                            }
                            21 -> {
                                // Module 21 opens the list activity with code 10, not 21.
                                startActivity(intent.putExtra("code", 10))
                            }
                        }
                    } else {
                        // Which prompt appears depends on whether loadData2's SKU lookup has
                        // produced an entity.
                        if (vipSkuEntity != null) {
                            VipDialogHelper.showIntegralRedeemDialog(
                                requireContext(), childFragmentManager
                            )
                        } else {
                            showVipOnlyDialog()
                        }
                    }
                } else {
                    QbankBroadcaster.startLoginFromPosition("")
                }
            }
        }).setGridItemLongClickListener(object : GridViewPager.OnGridItemLongClickListener {
            override fun onGridItemLongClick(
                pageIndex: Int,
                position: Int,
                modelinfo: HomeModelInfoEntity
            ) {
            }
        }).setData(entityList)

        rootView.findViewById<GridViewPager>(R.id.qbank_home_gv).visibility = View.VISIBLE

        SPUtils.getInstance("").put(
            "qbank_home_moodel_infos_" + QbankAppInfo.getAppId() + "_" + QbankAppInfo.getSyncTime(),
            Gson().toJson(modelInfoEntities)
        )
    }

    fun showVipOnlyDialog() {
        val dialog = CommonDialog(requireContext())
        dialog.withMessageText("本项目只有VIP成员可以学习哈!")
        dialog.withStyle(1)
        dialog.withButtonText("")
        dialog.withTitleIcon(R.drawable.nqbank_dialog_common_consult)
        dialog.withHideClose(true)
        dialog.withCancelable(false)
        dialog.withSingleActionListener(object : CommonDialog.SingleActionListener {
            override fun onClick() {
                // The dialog's only button opens the consult flow when logged in and otherwise
                // just shows a toast.
                if (QbankAppInfo.isLogin()) {
                    QbankBroadcaster.startConsult("c_guide_vip")
                } else {
                    showToast("暂未开通咨询功能")
                }
            }
        })
        dialog.show()
    }

    /**
     * 显示考试倒计时
     */
    fun showExamCountDown(examInfosEntity: HomeExamInfosEntity?) {
        // Starts by making every part visible, so hiding done by an earlier call does not carry
        // over; the branches below then fill or hide parts.
        day1.visibility = View.VISIBLE
        day2.visibility = View.VISIBLE
        day3.visibility = View.VISIBLE
        examTv2.visibility = View.VISIBLE
        rootView.findViewById<LinearLayout>(R.id.qbank_home_exam_count_down_ll).visibility = View.VISIBLE
        // A non-null entry is rendered by type and by the text of ext. A null entry falls to the
        // final branch and shows three dashes.
        if (examInfosEntity != null) {
            // 考前或者是考后的提示信息
            examTv1.text =
                if (examInfosEntity.type == 1) "" else ""
            examTv2.text = if (examInfosEntity.type == 1) (if (!examInfosEntity.isNextYear) "" else "") else ""
            // Type 1 splits a two-character ext into two digits and hides the third. Example: "45"
            // shows 4 and 5. Any other length leaves the digit texts as the previous call set
            // them.
            if (examInfosEntity.type == 1) {
                // 两位天数
                if (examInfosEntity.ext.toString().length == 2) {
                    day1.text = examInfosEntity.ext.substring(0, 1)
                    day2.text = examInfosEntity.ext.substring(1, 2)
                    day3.visibility = View.GONE
                }
            } else {
                // Other types show three digits. Example: "123" shows 1, 2 and 3, while "000"
                // replaces the digits with the exam-today message and hides them and examTv2.
                if (examInfosEntity.ext.toString() == "000") {
                    // 倒计时返回为0，天数显示"000"的这种情况
                    examTv1.text = "今日考试，祝星课学员旗开得胜！"
                    day1.visibility = View.GONE
                    day2.visibility = View.GONE
                    day3.visibility = View.GONE
                    examTv2.visibility = View.GONE
                } else if (examInfosEntity.ext.toString().length == 3) {
                    day1.text = examInfosEntity.ext.substring(0, 1)
                    day2.text = examInfosEntity.ext.substring(1, 2)
                    day3.text = examInfosEntity.ext.substring(2, 3)
                }
            }
            // Checked after the type branches, so "-1" and "-2" override them; "-2" also hides the
            // whole countdown.
            if (examInfosEntity.ext.toString() == "-1") {
                examTv1.text = ""
                examTv2.text = ""
                day1.text = "-"
                day2.text = "-"
                day3.text = "-"
                day3.visibility = View.VISIBLE
            } else if (examInfosEntity.ext.toString() == "-2") {
                examTv1.text = ""
                examTv2.text = ""
                day1.text = "-"
                day2.text = "-"
                day3.text = "-"
                day3.visibility = View.VISIBLE
                rootView.findViewById<LinearLayout>(R.id.qbank_home_exam_count_down_ll).visibility =
                    View.GONE
            }
        } else {
            examTv1.text = ""
            examTv2.text = ""
            day1.text = "-"
            day2.text = "-"
            day3.text = "-"
            day3.visibility = View.VISIBLE
        }
    }

    fun getExamCity(): String {
        // Keyed by sync time, so each subject has its own saved city; written by the exam observer
        // and by the city picker.
        return SPUtils.getInstance("")
            .getString("qbank_home_exam_city_" + QbankAppInfo.getSyncTime())
    }

    override fun onResume() {
        super.onResume()
        // Online with unchanged login state, only user info and the avatar are refreshed. A login
        // change reloads all subject data and records the new state. Offline, loadData2 puts up
        // the network-error page.
        if (NetworkUtils.isConnected()) {
            // 比较一下登录的状态
            if (LoginFacade.isLogin2() == loggedIn) {
                homeViewModel.requestUserInfo(QbankAppInfo.getAppId(), QbankAppInfo.getSyncTime())
                loadUserInfo()
            } else {
                loadData2()
                loadUserInfo()
                loggedIn = LoginFacade.isLogin2()
            }
        } else {
            loadData2()
        }
    }

    /** 显示本地缓存数据 */
    private fun loadOfflineData() {
        // Offline fallback built from SP caches: the error page with retry, a dash countdown,
        // cached user figures, the subject popup and the module grid.
        childFragmentManager.beginTransaction()
            .replace(R.id.qbank_home_frame, QbankNetWorkErrorFragment().getInstance().setRetryListener(retryListener))
            .commit()
        showExamCountDown(null)
        val topicQuantity = SPUtils.getInstance("").getString("qbank_home_user_topic_quantity_" + QbankAppInfo.getAppId() + "_" + QbankAppInfo.getSyncTime())
        val userAccuracy = SPUtils.getInstance("").getString("qbank_home_user_accuracy_" + QbankAppInfo.getAppId() + "_" + QbankAppInfo.getSyncTime())
        // Both cached figures must be present; if either is missing, both fall back to 0 and 0%.
        if (topicQuantity.isNotEmpty() && userAccuracy.isNotEmpty()) {
            rootView.findViewById<TextView>(R.id.qbank_home_topic_quantity_tv).setText(topicQuantity)
            rootView.findViewById<TextView>(R.id.qbank_home_accuracy_tv).setText(userAccuracy)
        } else {
            rootView.findViewById<TextView>(R.id.qbank_home_topic_quantity_tv).setText("0")
            rootView.findViewById<TextView>(R.id.qbank_home_accuracy_tv).setText("0%")
        }
        // Launching on Dispatchers.Main only schedules these blocks, so they run on the main
        // thread after loadOfflineData has returned.
        GlobalScope.launch(Dispatchers.Main) {
            // Each element of the stored JSON array becomes one HomeSubjectEntity; with nothing
            // stored the popup is cleared.
            val subjectListStr = SPUtils.getInstance("").getString("qbank_transfer_subject_data_" + QbankAppInfo.getAppId())
            if (subjectListStr.isNotEmpty()) {
                val jsonObject = JsonParser().parse(SPUtils.getInstance("").getString("qbank_transfer_subject_data_" + QbankAppInfo.getAppId()))
                val jsonArray = jsonObject.asJsonArray
                val gson = Gson()
                val subjectList = ArrayList<HomeSubjectEntity>()
                for (bean in jsonArray) {
                    subjectList.add(gson.fromJson(bean, HomeSubjectEntity::class.java))
                }
                showSubjectPopup(subjectList)
            } else {
                showSubjectPopup(null)
            }
        }
        GlobalScope.launch(Dispatchers.Main) {
            val subjectStr = SPUtils.getInstance("").getString("qbank_home_moodel_infos_" + QbankAppInfo.getAppId() + "_" + QbankAppInfo.getSyncTime())
            if (subjectStr.isNotEmpty()) {
                val jsonObject = JsonParser().parse(SPUtils.getInstance("").getString("qbank_home_moodel_infos_" + QbankAppInfo.getAppId() + "_" + QbankAppInfo.getSyncTime()))
                val jsonArray = jsonObject.asJsonArray
                val gson = Gson()
                val modelInfos = ArrayList<HomeModelInfoEntity>()
                for (bean in jsonArray) {
                    modelInfos.add(gson.fromJson(bean, HomeModelInfoEntity::class.java))
                }
                // Offline, showModelGrid gives the default slot the network-error page, rebuilds
                // the grid and writes the same list back to the cache.
                showModelGrid(modelInfos)
            } else {
                showModelGrid(null)
            }
        }
    }
}
