/*
 * Shows the result report for a finished practice paper and routes the user to its analysis,
 * another round, consultation or sharing. The paper number, exam id, paperSource, topic id and an
 * optional map come from the launching Intent. PractiseViewModel loads the report for that paper
 * number, and reportObserver fills the screen when the report LiveData emits. paperSource decides
 * which panels, labels, guide images and follow-up buttons appear, both up front in
 * updateReportViews and again in reportObserver. The "reportguid" flag in the "qbank-setting"
 * preferences controls the guide overlay and the background colour, and a sticky day/night event
 * recreates the activity at most once until the next onResume.
 */
package com.evdanix.qbank.ui.report

import android.content.DialogInterface
import android.content.Intent
import android.content.res.AssetManager
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.evdanix.module_frame.integral.IntegralAExportHelper
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.report.QbankReportPowerAdapter
import com.evdanix.qbank.api.QbankIntentBuilder
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.bean.event.DayNightEntity
import com.evdanix.qbank.bean.report.ReportEntity
import com.evdanix.qbank.ui.report.view.QbankCircleShadeProgressbar
import com.evdanix.qbank.ui.report.view.QbankReportGuidView
import com.evdanix.qbank.ui.report.view.ReportPowerPopup
import com.evdanix.qbank.ui.report.viewmodel.PractiseViewModel
import com.evdanix.qbank.ui.training.QbankTopicTrainingActivity
import com.evdanix.qbank.utils.QbankBroadcaster
import com.evdanix.qbank.utils.StarRatingUtils
import com.evdanix.qbank.utils.share.ShareCallback
import com.evdanix.qbank.utils.share.ShareImgHelper
import com.evdanix.qbank.utils.share.ShareViewBuilder
import com.evdanix.qbank.view.ChartValueFormatter
import com.evdanix.qbank.view.GuideDialog
import com.evdanix.qbank.view.answercard.QbankAnswerCardView
import com.evdanix.qbank_transfer.QbankServerConfig
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * description ：答题报告-刷题
 */
class QbankPractiseReportActivity : QbankBaseActivity(), View.OnClickListener, ShareCallback {


    /**
     * Only createViewModel assigns this field, and restoreState calls loadReport on it at once. If
     * restoreState ran before createViewModel, the lateinit access would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var practiseViewModel: PractiseViewModel
    lateinit var mgr: AssetManager
    /**
     * Bold digit font that restoreState loads from assets and initTypefaces applies to the count,
     * rate and difficulty numbers.
     */
    lateinit var tfPro: Typeface

    /**
     * restoreState creates the adapter, initView attaches it to the power list, and reportObserver
     * fills it with report.pointInfos.
     */
    lateinit var powerAdapter: QbankReportPowerAdapter

    /**
     * Popup that onClick anchors near the power label using that label's screen coordinates.
     */
    lateinit var powerPop: ReportPowerPopup

    /**
     * initLeftAxis assigns this during initChart. drawRateChart writes its maximum, so a report
     * must not be charted before loadData has run initChart.
     */
    lateinit var leftAxis: YAxis
    lateinit var xAxis: XAxis

    /**
     * Optional map taken from the Intent, with "userPaperId" added in restoreState. Every
     * QbankIntentBuilder launch receives it as it is. It stays null when the extra is absent or is
     * not a HashMap, and then the put is skipped.
     */
    var txjxInfo: HashMap<String, Any>? = null
        private set

    /**
     * Stays null until reportObserver receives a report, so a builder launched before that gets a
     * null qbank id.
     */
    var reportId: String? = null

    /**
     * Defaults to 0 when the Intent has no exam id extra.
     */
    var examId: Long = 0
        private set
    /**
     * Rebuilt by createShareView for each report. While it is null, the share button does nothing
     * in image-share mode.
     */
    var shareView: View? = null

    lateinit var shareImgHelper: ShareImgHelper
    /**
     * Key passed to loadReport, both at start and on retry, and handed to every launched screen as
     * the paper number.
     */
    var userPaperNumber: String = ""
        private set

    /**
     * Drives nearly every branch in this class. It defaults to -1, which matches no branch in
     * updateReportViews, so the layout keeps its XML defaults.
     */
    var paperSource: Int = -1
        private set
    /**
     * Prefix that updateReportViews sets and reportObserver puts before the report name. It stays
     * empty for source 12 and for unmatched sources. Source 12 hides the type line anyway.
     */
    var typeLabel: String = ""
        private set
    /**
     * Defaults to -1 when absent and is forwarded unchanged to every QbankIntentBuilder.
     */
    var topicId: Int = -1
        private set


    /**
     * Layout that holds every view id looked up below.
     */
    override fun getLayoutId2(): Int {
        return R.layout.nqbank_activity_practisereport
    }

    /**
     * Reads the Intent extras and builds the helpers the later setup steps need: tfPro and
     * powerAdapter are used by initView. It starts the report load, and the result arrives later
     * through the LiveData observed in createViewModel. Registering with EventBus here can deliver
     * a pending sticky DayNightEntity to onDayNightEvent straight away; onDestroy undoes the
     * registration.
     */
    override fun restoreState(bundle: Bundle?) {
        userPaperNumber = intent.getStringExtra("QBANK_USERPAPERNUMBER")
        examId = intent.getLongExtra("QBANK_EXAM_ID", 0)
        txjxInfo = intent.getSerializableExtra("QBANK_TXJX_INFO") as? HashMap<String, Any>
        // Putting the paper number into the map makes it reach every target screen through
        // setTxjxInfo as well as setPaperNumber.
        txjxInfo?.put("userPaperId", userPaperNumber)
        paperSource = intent.getIntExtra("QBANK_PAPER_SOURCE", -1)
        topicId = intent.getIntExtra("QBANK_TOPIC_ID", -1)
        mgr = assets
        tfPro = Typeface.createFromAsset(mgr, "fonts/Qbank-DINPro-Bold.otf")
        powerAdapter = QbankReportPowerAdapter()
        // Only starts the request. Views are filled in later, when getReportLiveData emits to
        // reportObserver.
        practiseViewModel.loadReport(userPaperNumber)
        powerPop = ReportPowerPopup(context)
        EventBus.getDefault().register(this)
        shareImgHelper = ShareImgHelper(context, this)
    }


    /**
     * ViewModelProviders.of(this) scopes the view model to this activity, so the same instance
     * survives recreate(). That retention is what lets the recreated flag used by onDayNightEvent
     * persist across recreation. All three LiveData observers are bound to this activity's
     * lifecycle.
     */
    override fun createViewModel(): QbankBaseViewModel {
        practiseViewModel = ViewModelProviders.of(this).get(PractiseViewModel::class.java)
        practiseViewModel.getReportLiveData().observe(this, reportObserver)
        practiseViewModel.getShowBgLiveData().observe(this, bgVisibilityObserver)
        // When the view model signals true, this shows GuideDialog, whose retry callback reloads
        // the same paper. The value is then reset to false, because LiveData re-delivers its last
        // value to a new observer, for example after recreate(). Without the reset the dialog
        // would pop up again.
        practiseViewModel.getShowDialogLiveData().observe(this, object : Observer<Boolean?> {
            override fun onChanged(aBoolean: Boolean?) {
                if (aBoolean == null) throw NullPointerException()
                if (aBoolean) {
                    val guideDialog = GuideDialog(this@QbankPractiseReportActivity)
                    guideDialog.setListener(object : GuideDialog.DismissListener {
                        override fun onRetry(dialog: DialogInterface) {
                            practiseViewModel.loadReport(userPaperNumber)
                        }

                    })
                    guideDialog.show()
                    practiseViewModel.getShowDialogLiveData().setValue(false)
                }
            }

        })
        return practiseViewModel
    }

    /**
     * Decides whether the guide overlay shows on this launch. Source 4 marks the guide as seen
     * immediately, so its overlay never appears. Source 24 colours the status bar and is excluded
     * from the overlay. For example, source 8 on a first launch finds the flag false and shows the
     * overlay until it is tapped.
     */
    override fun initView(view: View?) {
        if (paperSource == 4) {
            SPUtils.getInstance("qbank-setting").put("reportguid", true)
        }
        if (paperSource == 24) {
            immersionBar.statusBarColor(R.color.qbank_daynight_report_11)
            immersionBar.init()
        }
        if (paperSource != 24 && !SPUtils.getInstance("qbank-setting").getBoolean("reportguid", false))
            findViewById<QbankReportGuidView>(R.id.qbank_ptr_gui).visibility = View.VISIBLE
        initTypefaces()
        initProgressBars()
        // Nested scrolling is switched off so the power list scrolls with the outer page instead
        // of on its own.
        val powerlayoutManager = LinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.qbank_rv_ptr_powerlist).layoutManager = powerlayoutManager
        findViewById<RecyclerView>(R.id.qbank_rv_ptr_powerlist).adapter = powerAdapter
        findViewById<RecyclerView>(R.id.qbank_rv_ptr_powerlist).isNestedScrollingEnabled = false
        // The value 100 given here is also the third QbankIntentBuilder argument in the analysis
        // launches below.
        findViewById<QbankAnswerCardView>(R.id.qbank_qv_ptr_cardview).setPaperStatus(100)
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.qbank_ll_ptr_back).setOnClickListener { finish() }
        // Without a network connection this shows a toast and nothing else. With one, a
        // server-side switch chooses between rendering shareView to a PNG, which reports back
        // through onSuccess, and a plain source-based share broadcast.
        findViewById<LinearLayout>(R.id.qbank_ll_ptr_share).setOnClickListener {
            if (NetworkUtils.isConnected()) {
                val serverConfig = QbankServerConfig.getInstance(this)
                if (serverConfig.isShareImgOpen()) {
                    // Skipped until the first report has arrived and createShareView has built the
                    // view.
                    if (shareView != null)
                        shareImgHelper.saveViewAsImage(shareView!!, "share_report_img.png")
                } else {
                    QbankBroadcaster.shareBySource(this, "SHARE_SOURCE_QBANK_REPORT")
                }
            } else {
                Toast.makeText(baseContext, getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
            }
        }
        findViewById<TextView>(R.id.qbank_tv_ptr_s_goon).setOnClickListener(this)
        findViewById<TextView>(R.id.qbank_tv_ptr_scenter_goon).setOnClickListener(this)
        findViewById<TextView>(R.id.qbank_tv_ptr_acenter_goon).setOnClickListener(this)
        findViewById<TextView>(R.id.qbank_tv_ptr_s_consoult).setOnClickListener(this)
        findViewById<TextView>(R.id.qbank_tv_ptr_a_consoult).setOnClickListener(this)
        findViewById<TextView>(R.id.qbank_tv_ptr_s_consoult_pdf).setOnClickListener(this)
        findViewById<TextView>(R.id.qbank_tv_ptr_power).setOnClickListener(this)
        // Tapping a card opens analysis mode 1 starting at the tapped question, with the same
        // identifiers as the analysis buttons. A null titleEntity throws a NullPointerException
        // rather than launching.
        findViewById<QbankAnswerCardView>(R.id.qbank_qv_ptr_cardview).setOnItemClickListener(object : QbankAnswerCardView.AnswerCardItemListener {
            override fun onItemClick(view: View, position: Int, titleEntity: TitleEntity?) {
                val builder = QbankIntentBuilder(baseContext, paperSource, 100)
                builder.setQbankId(reportId)
                builder.setExamId(examId)
                builder.setAnalysisMode(1)
                builder.setJumpTitleId(titleEntity?.titleId
                        ?: throw  NullPointerException())
                builder.setPaperNumber(userPaperNumber)
                builder.setTxjxInfo(txjxInfo)
                builder.setTopicId(topicId)
                builder.launch()
            }
        })

        findViewById<TextView>(R.id.qbank_tv_ptr_allresolution).setOnClickListener(this)
        findViewById<TextView>(R.id.qbank_tv_ptr_wrongresolution).setOnClickListener(this)
        // Tapping the overlay hides it, sets the status bar colour and saves the flag. Later
        // launches then skip the overlay, and getBackgroundColorRes returns the report colour.
        findViewById<QbankReportGuidView>(R.id.qbank_ptr_gui).setOnClickListener {
            findViewById<QbankReportGuidView>(R.id.qbank_ptr_gui).visibility = View.GONE
            immersionBar.statusBarColor(R.color.qbank_daynight_report_11)
            immersionBar.init()
            SPUtils.getInstance("qbank-setting").put("reportguid", true)
        }
    }

    /**
     * updateReportViews runs before any report has arrived, so typeLabel is ready when
     * reportObserver needs it. initChart assigns leftAxis before drawRateChart can use it.
     */
    override fun loadData() {
        updateReportViews()
        initChart()
    }

    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            // Each consult button needs a network connection. The view model maps paperSource to
            // the consult source sent in the broadcast.
            R.id.qbank_tv_ptr_s_consoult, R.id.qbank_tv_ptr_a_consoult, R.id.qbank_tv_ptr_s_consoult_pdf -> {
                if (NetworkUtils.isConnected()) {
                    QbankBroadcaster.startConsult(practiseViewModel.getConsultSource(paperSource))
                } else {
                    Toast.makeText(baseContext, getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
                }
            }

            // Starts another round and closes the report, so pressing back from the new screen
            // skips this one. Source 20 opens QbankTopicTrainingActivity directly. Every other
            // source rebuilds the launch with -1 instead of 100 and without an analysis mode.
            // Offline, only a toast is shown.
            R.id.qbank_tv_ptr_s_goon, R.id.qbank_tv_ptr_scenter_goon, R.id.qbank_tv_ptr_acenter_goon -> {
                if (NetworkUtils.isConnected()) {
                    if (paperSource == 20) {
                        startActivity(Intent(this, QbankTopicTrainingActivity::class.java))
                    } else {
                        val builder = QbankIntentBuilder(baseContext, paperSource, -1)
                        builder.setQbankId(reportId)
                        builder.setExamId(examId)
                        builder.setPaperNumber(userPaperNumber)
                        builder.setTxjxInfo(txjxInfo)
                        builder.setTopicId(topicId)
                        builder.launch()
                    }
                    finish()
                } else {
                    Toast.makeText(baseContext, getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
                }
            }
            // The popup is placed in absolute screen pixels: 6dp right of the label's left edge
            // and 80dp above its top. For example, a label at (100, 900) px on a density-3 screen
            // puts the popup at (118, 660).
            R.id.qbank_tv_ptr_power -> {
                val pos = IntArray(2)
                findViewById<TextView>(R.id.qbank_tv_ptr_power).getLocationOnScreen(pos)
                powerPop.showAtLocation(findViewById<TextView>(R.id.qbank_tv_ptr_power),
                        Gravity.NO_GRAVITY,
                        pos[0] + SizeUtils.dp2px(6f),
                        pos[1] - SizeUtils.dp2px(80f))
            }
            // Launches analysis mode 1 with value 100 and the stored identifiers. The cards and
            // the next button launch the same way, differing only in mode or start question.
            R.id.qbank_tv_ptr_allresolution -> {
                val builder = QbankIntentBuilder(baseContext, paperSource, 100)
                builder.setQbankId(reportId)
                builder.setAnalysisMode(1)
                builder.setExamId(examId)
                builder.setPaperNumber(userPaperNumber)
                builder.setTxjxInfo(txjxInfo)
                builder.setTopicId(topicId)
                builder.launch()
            }
            // Identical to the previous launch except for setAnalysisMode(2). reportObserver
            // disables this button when errorCount is 0.
            R.id.qbank_tv_ptr_wrongresolution -> {
                val builder = QbankIntentBuilder(baseContext, paperSource, 100)
                builder.setQbankId(reportId)
                builder.setAnalysisMode(2)
                builder.setExamId(examId)
                builder.setPaperNumber(userPaperNumber)
                builder.setTxjxInfo(txjxInfo)
                builder.setTopicId(topicId)
                builder.launch()
            }
        }

    }

    /**
     * 初始化数字字体
     */
    private fun initTypefaces() {
        findViewById<TextView>(R.id.qbank_tv_r_topic_rightnum).typeface = tfPro
        findViewById<TextView>(R.id.qbank_tv_r_topic_num).typeface = tfPro
        findViewById<TextView>(R.id.qbank_tv_r_rate_rightrate).typeface = tfPro
        findViewById<TextView>(R.id.qbank_tv_r_rate_rightratesymbol).typeface = tfPro
        findViewById<TextView>(R.id.qbank_tv_r_s_diff).typeface = tfPro
    }

    /**
     * 初始化左侧Y轴
     */
    private fun initLeftAxis() {
        // The left axis draws no labels or axis line, and setTextColor(0) makes its text fully
        // transparent. Only six evenly spaced dashed grid lines remain, starting at a fixed
        // minimum of 0. drawRateChart sets the maximum for each data set.
        val axis = findViewById<LineChart>(R.id.qbank_lc_ptr_line).axisLeft
        leftAxis = axis
        axis.run {
            setDrawAxisLine(false)
            setDrawGridLines(true)
            setTextColor(0)
            setDrawLabels(false)
            setSpaceTop(30f)
            setLabelCount(6, true)
            setDrawZeroLine(true)
            setGranularityEnabled(false)
            setGridColor(baseContext.resources.getColor(R.color.qbank_c_cfcfcf))
            enableGridDashedLine(10f, 10f, 0f)
            setAxisMinimum(0f)
        }
    }


    /**
     * 初始化progressbar配置
     */
    private fun initProgressBars() {
        // Both ring bars start at 0.02 in COUNT mode. reportObserver overwrites them with
        // getProgress once a report arrives.
        findViewById<QbankCircleShadeProgressbar>(R.id.qbank_qsp_r_topic_progressbr).run {
            setOutLineColor(Color.TRANSPARENT)
            setProgressColor(Color.BLACK)
            setProgressLineWidth(SizeUtils.dp2px(13f))
            progressType = QbankCircleShadeProgressbar.ProgressType.COUNT
            progress = 0.02f
        }

        findViewById<QbankCircleShadeProgressbar>(R.id.qbank_qsp_r_rate_progressbr).run {
            setOutLineColor(Color.TRANSPARENT)
            setProgressColor(Color.BLACK)
            setProgressLineWidth(SizeUtils.dp2px(13f))
            progressType = QbankCircleShadeProgressbar.ProgressType.COUNT
            progress = 0.02f
        }
    }

    /**
     * 刷新报告页面，根据不同类型展示不同的报告UI
     */
    private fun updateReportViews() {
        // Configures the layout for each known paperSource: the count panel or the rate panel, the
        // simple block or the average block, guide images, button texts, the title and typeLabel.
        // Any other value, including -1, leaves the layout untouched.
        when (paperSource) {
            2 -> {
                findViewById<View>(R.id.qbank_in_ptr_topic).visibility = View.INVISIBLE
                findViewById<View>(R.id.qbank_in_ptr_rate).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.qbank_cl_prt_simple).visibility = View.INVISIBLE
                findViewById<ConstraintLayout>(R.id.qbank_cl_prt_average).visibility = View.VISIBLE
                findViewById<TextView>(R.id.qbank_tv_ptr_acenter_goon).visibility = View.VISIBLE
                // Only source 2 sets the rate-variant guide images. These match the typeRateRight
                // and typeRateCenter guides that showGuide picks for source 2.
                findViewById<QbankReportGuidView>(R.id.qbank_ptr_gui).rateRightImg.setImageResource(R.drawable.nqbank_report_guid_gotrain_right)
                findViewById<QbankReportGuidView>(R.id.qbank_ptr_gui).rateCenterImg.setImageResource(R.drawable.nqbank_report_guid_gotrain_center)
                findViewById<TextView>(R.id.qbank_tv_ptr_acenter_goon).text = "再次练习"
                findViewById<TextView>(R.id.qbank_tv_pr_title).text = "测试报告"
                typeLabel = "章节测试："
            }
            4 -> {
                findViewById<View>(R.id.qbank_in_ptr_topic).visibility = View.INVISIBLE
                findViewById<View>(R.id.qbank_in_ptr_rate).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.qbank_cl_prt_simple).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.qbank_cl_prt_average).visibility = View.VISIBLE
                // Source 4 hides this button entirely, while source 2 above shows it with its own
                // label.
                findViewById<TextView>(R.id.qbank_tv_ptr_acenter_goon).visibility = View.GONE
                findViewById<QbankReportGuidView>(R.id.qbank_ptr_gui).rightImg.setImageResource(R.drawable.nqbank_report_guid_gotrain_right)
                findViewById<QbankReportGuidView>(R.id.qbank_ptr_gui).centerImg.setImageResource(R.drawable.nqbank_report_guid_gotrain_center)
                findViewById<TextView>(R.id.qbank_tv_pr_title).text = "测试报告"
                typeLabel = "每日一练："
            }
            8 -> {
                findViewById<View>(R.id.qbank_in_ptr_topic).visibility = View.INVISIBLE
                findViewById<View>(R.id.qbank_in_ptr_rate).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.qbank_cl_prt_simple).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.qbank_cl_prt_average).visibility = View.GONE
                findViewById<QbankReportGuidView>(R.id.qbank_ptr_gui).rightImg.setImageResource(R.drawable.nqbank_report_guid_gorefesh_right)
                findViewById<QbankReportGuidView>(R.id.qbank_ptr_gui).centerImg.setImageResource(R.drawable.nqbank_report_guid_gorefesh_center)
                findViewById<TextView>(R.id.qbank_tv_ptr_s_goon).text = "继续刷题"
                findViewById<TextView>(R.id.qbank_tv_ptr_scenter_goon).text = "继续刷题"
                findViewById<TextView>(R.id.qbank_tv_pr_title).text = "练习报告"
                typeLabel = "专项练习："
            }
            // These five sources share one layout. Only the label differs: 10 and 21 get one
            // prefix, 19 and 22 another, and 12 keeps an empty label.
            10, 12, 19, 21, 22 -> {
                findViewById<View>(R.id.qbank_in_ptr_topic).visibility = View.VISIBLE
                findViewById<View>(R.id.qbank_in_ptr_rate).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.qbank_cl_prt_simple).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.qbank_cl_prt_average).visibility = View.GONE
                findViewById<QbankReportGuidView>(R.id.qbank_ptr_gui).rightImg.setImageResource(R.drawable.nqbank_report_guid_gorefesh_right)
                findViewById<QbankReportGuidView>(R.id.qbank_ptr_gui).centerImg.setImageResource(R.drawable.nqbank_report_guid_gorefesh_center)
                findViewById<TextView>(R.id.qbank_tv_ptr_s_goon).text = "继续刷题"
                findViewById<TextView>(R.id.qbank_tv_ptr_scenter_goon).text = "继续刷题"
                findViewById<TextView>(R.id.qbank_tv_pr_title).text = "练习报告"
                if (paperSource == 10 || paperSource == 21)
                    typeLabel = "考点练习："
                else if (paperSource == 22 || paperSource == 19)
                    typeLabel = "定制化练习："
            }
            20 -> {
                findViewById<View>(R.id.qbank_in_ptr_topic).visibility = View.INVISIBLE
                findViewById<View>(R.id.qbank_in_ptr_rate).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.qbank_cl_prt_simple).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.qbank_cl_prt_average).visibility = View.GONE
                findViewById<QbankReportGuidView>(R.id.qbank_ptr_gui).rightImg.setImageResource(R.drawable.nqbank_report_guid_goset_right)
                findViewById<QbankReportGuidView>(R.id.qbank_ptr_gui).centerImg.setImageResource(R.drawable.nqbank_report_guid_goset_center)
                findViewById<TextView>(R.id.qbank_tv_ptr_s_goon).text = "继续组卷"
                findViewById<TextView>(R.id.qbank_tv_ptr_scenter_goon).text = "继续组卷"
                findViewById<TextView>(R.id.qbank_tv_pr_title).text = "练习报告"
                typeLabel = "题型集训："
            }
            24 -> {
                findViewById<View>(R.id.qbank_in_ptr_topic).visibility = View.VISIBLE
                findViewById<View>(R.id.qbank_in_ptr_rate).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.qbank_cl_prt_simple).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.qbank_cl_prt_average).visibility = View.GONE
                findViewById<QbankReportGuidView>(R.id.qbank_ptr_gui).rightImg.setImageResource(R.drawable.nqbank_report_guid_gorefesh_right)
                findViewById<QbankReportGuidView>(R.id.qbank_ptr_gui).centerImg.setImageResource(R.drawable.nqbank_report_guid_gorefesh_center)
                findViewById<TextView>(R.id.qbank_tv_ptr_s_goon).text = "继续刷题"
                findViewById<TextView>(R.id.qbank_tv_ptr_scenter_goon).text = "继续刷题"
                findViewById<TextView>(R.id.qbank_tv_pr_title).text = "练习报告"
                typeLabel = "练习类型："
                // Source 24 makes the PDF consult button visible here. reportObserver later keeps
                // it only if the paper was not passed.
                findViewById<TextView>(R.id.qbank_tv_ptr_s_consoult_pdf).visibility = View.VISIBLE
            }
        }
    }

    /**
     * 初始化Chart
     */
    private fun initChart() {
        // Touch is disabled, so the chart is display-only. Its text shows when no data has been
        // set yet.
        findViewById<LineChart>(R.id.qbank_lc_ptr_line).setGridBackgroundColor(Color.TRANSPARENT)
        findViewById<LineChart>(R.id.qbank_lc_ptr_line).setTouchEnabled(false)
        findViewById<LineChart>(R.id.qbank_lc_ptr_line).run {
            description.isEnabled = false

            // if disabled, scaling can be done on x- and y-axis separately
            setPinchZoom(true)

            setNoDataText("暂无数据")

        }

        // The x axis starts at 0 while drawRateChart's entries start at x = 1, so the first point
        // sits one unit in from the left edge. Exactly five evenly spaced labels are forced.
        xAxis = findViewById<LineChart>(R.id.qbank_lc_ptr_line).xAxis
        xAxis.run {
            setPosition(XAxis.XAxisPosition.BOTTOM)
            setTextSize(12f)
            setTextColor(baseContext.resources.getColor(R.color.qbank_daynight_report_09))
            setDrawGridLines(false)
            setDrawAxisLine(false)
            setAxisMinimum(0f)
            setAxisLineColor(Color.WHITE)
            setAxisLineWidth(1f)
            setGranularity(5f)
            setAvoidFirstLastClipping(true)
            setXOffset(10f)
            setYOffset(10f)
            setLabelCount(5, true)
        }
        // Called here so leftAxis is assigned before any report can reach drawRateChart.
        initLeftAxis()
        findViewById<LineChart>(R.id.qbank_lc_ptr_line).axisRight.isEnabled = false
        findViewById<LineChart>(R.id.qbank_lc_ptr_line).legend.isEnabled = false
    }

    /**
     * 绘制正确率统计图
     */
    fun drawRateChart(rateList: List<ReportEntity.Correc>) {
        // Builds one point per past attempt, with x as the 1-based index and y as its correct
        // value. For example, rates 60, 75 and 90 become the points (1,60), (2,75) and (3,90). An
        // empty list gives no points, but reportObserver only calls this with a non-empty list.
        val yVals1 = ArrayList<Entry>() //数据集合1

        //制造正确率曲线数据
        val n = rateList.size
        for (i in 0 until n) {
            yVals1.add(Entry((i + 1).toFloat(), rateList[i].correct))
        }
        // The view model derives the ceiling from the list. Since the minimum is fixed at 0, the
        // six grid lines split 0 to that maximum into equal steps.
        leftAxis.setAxisMaximum(practiseViewModel.getAxisMaximum(rateList))

        // When the chart already has data, the new entries replace the values of its first data
        // set; otherwise a new data set is created in the else branch.
        if (findViewById<LineChart>(R.id.qbank_lc_ptr_line).data != null &&
                findViewById<LineChart>(R.id.qbank_lc_ptr_line).data.dataSetCount > 0) {
            // Only the values of the first set are replaced, and the styling from its first
            // creation is kept. data.notifyDataChanged recomputes the data's min and max,
            // chart.notifyDataSetChanged recomputes the axes, and invalidate redraws, in that
            // order.
            val existingSet = findViewById<LineChart>(R.id.qbank_lc_ptr_line).data.getDataSetByIndex(0) as LineDataSet
            existingSet.setValues(yVals1)
            findViewById<LineChart>(R.id.qbank_lc_ptr_line).data.notifyDataChanged()
            findViewById<LineChart>(R.id.qbank_lc_ptr_line).notifyDataSetChanged()
            findViewById<LineChart>(R.id.qbank_lc_ptr_line).invalidate()
        } else {
            val set1: LineDataSet //数据集合曲线
            set1 = LineDataSet(yVals1, "DataSet 1")
            set1.setAxisDependency(YAxis.AxisDependency.LEFT)
            //折线的颜色
            set1.setColor(baseContext.resources.getColor(R.color.qbank_daynight_report_15))
            //折线渐变区
            set1.setCircleColor(baseContext.resources.getColor(R.color.qbank_daynight_report_03))
            //折线的粗度
            set1.setLineWidth(1f)
            //折点的大小
            set1.setCircleRadius(2.5f)

            // A single styled set becomes the chart's data, with values printed through
            // ChartValueFormatter.
            val data = LineData(set1)
            //数值的颜色、大小与格式
            data.setValueTextColor(baseContext.resources.getColor(R.color.qbank_daynight_report_05))
            data.setValueTextSize(12f)
            data.setValueFormatter(ChartValueFormatter())

            findViewById<LineChart>(R.id.qbank_lc_ptr_line).data = data
            findViewById<LineChart>(R.id.qbank_lc_ptr_line).invalidate()
        }
    }

    /**
     * Sticky subscription: an event posted before registration is delivered when restoreState
     * registers. The retained recreated flag makes only the first event recreate the activity
     * until onResume clears it. Each delivered event is then removed from the sticky store, so
     * later subscribers do not receive it again.
     */
    @Subscribe(sticky = true)
    fun onDayNightEvent(entity: DayNightEntity) {
        if (!practiseViewModel.isRecreated()) {
            practiseViewModel.setRecreated(true)
            recreate()
        }
        EventBus.getDefault().removeStickyEvent(entity)
    }

    /**
     * Unregistering balances the register in restoreState. Each view is null-checked before its
     * chart cache, ring paints or answer cards are released, because findViewById can return null.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        if (findViewById<LineChart>(R.id.qbank_lc_ptr_line) != null)
            findViewById<LineChart>(R.id.qbank_lc_ptr_line).destroyDrawingCache()
        if (findViewById<QbankCircleShadeProgressbar>(R.id.qbank_qsp_r_topic_progressbr) != null)
            findViewById<QbankCircleShadeProgressbar>(R.id.qbank_qsp_r_topic_progressbr).releasePaint()
        if (findViewById<QbankCircleShadeProgressbar>(R.id.qbank_qsp_r_rate_progressbr) != null)
            findViewById<QbankCircleShadeProgressbar>(R.id.qbank_qsp_r_rate_progressbr).releasePaint()
        if (findViewById<QbankAnswerCardView>(R.id.qbank_qv_ptr_cardview) != null)
            findViewById<QbankAnswerCardView>(R.id.qbank_qv_ptr_cardview).clearCards()
    }

    /**
     * Clearing the flag here lets the next day/night event recreate the activity again.
     */
    override fun onResume() {
        super.onResume()
        practiseViewModel.setRecreated(false)
    }

    /**
     * 刷新数据
     */
    override fun onRetry() {
        super.onRetry()
        practiseViewModel.loadReport(userPaperNumber)
    }

    /**
     * Renders one report: its id, the share view, the type line, time, progress rings, counts,
     * rates, difficulty, guide, follow-up buttons, power list, answer cards, trend chart and the
     * wrong-analysis button. A null report is ignored. It runs again every time the LiveData
     * emits, including retries.
     */
    private var reportObserver = object : Observer<ReportEntity?> {
        override fun onChanged(report: ReportEntity?) {
            if (report != null) {
                // Kept so later analysis and go-on launches can pass it to setQbankId.
                reportId = report.id
                // Built before the remaining views so the share button works as soon as a report
                // has loaded.
                createShareView(report)
                if (paperSource == 12 || paperSource == 4) {
                    findViewById<TextView>(R.id.qbank_tv_ptr_type).run {
                        visibility = View.GONE
                    }
                } else {
                    findViewById<TextView>(R.id.qbank_tv_ptr_type).run {
                        visibility = View.VISIBLE
                        text = typeLabel + report.name
                    }
                }

                findViewById<TextView>(R.id.qbank_tv_ptr_time).setText("交卷时间：" + TimeUtils.millis2String(report.recordTime))
                // Both rings get the same value. updateReportViews hides one of the two panels
                // depending on paperSource.
                findViewById<QbankCircleShadeProgressbar>(R.id.qbank_qsp_r_topic_progressbr).setProgress(practiseViewModel.getProgress(paperSource, report).toFloat())
                findViewById<QbankCircleShadeProgressbar>(R.id.qbank_qsp_r_rate_progressbr).setProgress(practiseViewModel.getProgress(paperSource, report).toFloat())
                findViewById<TextView>(R.id.qbank_tv_r_topic_rightnum).setText(report.rightCount.toString())
                findViewById<TextView>(R.id.qbank_tv_r_topic_num).setText("/${report.count}")
                findViewById<TextView>(R.id.qbank_tv_r_rate_rightrate).setText(StarRatingUtils.toScoreText(report.correct))
                findViewById<TextView>(R.id.qbank_tv_ptr_maxscore).setText(StarRatingUtils.toScoreText(report.maxCorrect) + "%")
                findViewById<TextView>(R.id.qbank_tv_ptr_ascore).setText(StarRatingUtils.toScoreText(report.avgCorrect) + "%")
                findViewById<TextView>(R.id.qbank_tv_ptr_overstudent).setText(StarRatingUtils.toScoreText(report.overcome) + "%")
                findViewById<TextView>(R.id.qbank_tv_r_s_diff).setText(report.difficulty.toString())
                findViewById<ImageView>(R.id.qbank_iv_r_s_nan).setImageResource(practiseViewModel.getDifficultyIcon(report.difficulty))
                // The guide anchors on whichever button this pass or fail branch leaves visible.
                // Source 24 never shows the guide.
                if (paperSource != 24)
                    showGuide(practiseViewModel.isPassed(report.correct))
                // For a passed paper outside source 24, only the centred go-on button stays
                // visible. Source 24 hides all five buttons when passed.
                if (practiseViewModel.isPassed(report.correct)) {
                    if (paperSource == 24) {
                        findViewById<TextView>(R.id.qbank_tv_ptr_s_consoult).visibility = View.GONE
                        findViewById<TextView>(R.id.qbank_tv_ptr_s_goon).visibility = View.GONE
                        findViewById<TextView>(R.id.qbank_tv_ptr_scenter_goon).visibility = View.GONE
                        findViewById<TextView>(R.id.qbank_tv_ptr_a_consoult).visibility = View.GONE
                        findViewById<TextView>(R.id.qbank_tv_ptr_s_consoult_pdf).visibility = View.GONE
                    } else {
                        findViewById<TextView>(R.id.qbank_tv_ptr_s_consoult).visibility = View.GONE
                        findViewById<TextView>(R.id.qbank_tv_ptr_s_goon).visibility = View.GONE
                        findViewById<TextView>(R.id.qbank_tv_ptr_scenter_goon).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.qbank_tv_ptr_a_consoult).visibility = View.GONE
                        findViewById<TextView>(R.id.qbank_tv_ptr_s_consoult_pdf).visibility = View.GONE
                    }

                } else {
                    // When the paper is not passed, source 24 shows only the PDF consult button.
                    // The other sources show both consult buttons and the side go-on button.
                    if (paperSource == 24) {
                        findViewById<TextView>(R.id.qbank_tv_ptr_s_consoult).visibility = View.GONE
                        findViewById<TextView>(R.id.qbank_tv_ptr_s_goon).visibility = View.GONE
                        findViewById<TextView>(R.id.qbank_tv_ptr_scenter_goon).visibility = View.GONE
                        findViewById<TextView>(R.id.qbank_tv_ptr_a_consoult).visibility = View.GONE
                        findViewById<TextView>(R.id.qbank_tv_ptr_s_consoult_pdf).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.qbank_tv_ptr_s_consoult).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.qbank_tv_ptr_s_goon).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.qbank_tv_ptr_scenter_goon).visibility = View.GONE
                        findViewById<TextView>(R.id.qbank_tv_ptr_a_consoult).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.qbank_tv_ptr_s_consoult_pdf).visibility = View.GONE
                    }
                }
                // The power label appears only when pointInfos is non-empty and the source is not
                // 4. In that case its adapter gets the new list.
                if (report.pointInfos != null && report.pointInfos!!.isNotEmpty() && paperSource != 4) {
                    findViewById<TextView>(R.id.qbank_tv_ptr_power).visibility = View.VISIBLE
                    powerAdapter.setNewData(report.pointInfos)
                }
                findViewById<QbankAnswerCardView>(R.id.qbank_qv_ptr_cardview).setCardDataReport(report.answerSheetList)
                // The trend block is hidden when there is no history or the source is 24.
                // Otherwise it is shown and drawn.
                if (report.correctArr == null || report.correctArr!!.isEmpty() || paperSource == 24) {
                    findViewById<ConstraintLayout>(R.id.qbank_cl_chartline).visibility = View.GONE
                    findViewById<LineChart>(R.id.qbank_lc_ptr_line).visibility = View.GONE
                } else {
                    findViewById<ConstraintLayout>(R.id.qbank_cl_chartline).visibility = View.VISIBLE
                    findViewById<LineChart>(R.id.qbank_lc_ptr_line).visibility = View.VISIBLE
                    drawRateChart(report.correctArr!!)
                }

                // The wrong-question analysis button is enabled and coloured only when errorCount
                // is above 0. Otherwise it is disabled and greyed.
                if (report.errorCount > 0) {
                    findViewById<TextView>(R.id.qbank_tv_ptr_wrongresolution).isEnabled = true
                    findViewById<TextView>(R.id.qbank_tv_ptr_wrongresolution).setBackgroundColor(baseContext.resources.getColor(R.color.qbank_daynight_report_04))
                    findViewById<TextView>(R.id.qbank_tv_ptr_wrongresolution).setTextColor(baseContext.resources.getColor(R.color.qbank_c_ffffff))
                } else {
                    findViewById<TextView>(R.id.qbank_tv_ptr_wrongresolution).isEnabled = false
                    findViewById<TextView>(R.id.qbank_tv_ptr_wrongresolution).setBackgroundColor(baseContext.resources.getColor(R.color.qbank_c_d4d4d4))
                    findViewById<TextView>(R.id.qbank_tv_ptr_wrongresolution).setTextColor(baseContext.resources.getColor(R.color.qbank_c_909399))
                }
                // Sources 1 and 18 report task 14 to IntegralAExportHelper, and every other source
                // reports task 10, on each report delivery.
                if (paperSource == 1 || paperSource == 18)
                    IntegralAExportHelper.getInstance().checkCompleteTask(14)
                else
                    IntegralAExportHelper.getInstance().checkCompleteTask(10)
            }
        }
    }
    /**
     * Source 2 always anchors on the rate panel's centred button, with a centre or right guide
     * type depending on the result. Other sources anchor on scenter_goon when passed and s_goon
     * otherwise, matching the buttons reportObserver leaves visible.
     */
    fun showGuide(isPassed: Boolean) {
        if (paperSource == 2) {
            if (isPassed) {
                findViewById<QbankReportGuidView>(R.id.qbank_ptr_gui).showGuidAt(findViewById<TextView>(R.id.qbank_tv_ptr_acenter_goon), QbankReportGuidView.typeRateCenter)
            } else {
                findViewById<QbankReportGuidView>(R.id.qbank_ptr_gui).showGuidAt(findViewById<TextView>(R.id.qbank_tv_ptr_acenter_goon), QbankReportGuidView.typeRateRight)
            }
        } else {
            if (isPassed) {
                findViewById<QbankReportGuidView>(R.id.qbank_ptr_gui).showGuidAt(findViewById<TextView>(R.id.qbank_tv_ptr_scenter_goon), QbankReportGuidView.typeCenter)
            } else {
                findViewById<QbankReportGuidView>(R.id.qbank_ptr_gui).showGuidAt(findViewById<TextView>(R.id.qbank_tv_ptr_s_goon), QbankReportGuidView.typeRight)
            }
        }
    }

    /**
     * Shows or hides the background view as the view model signals. A null value leaves it
     * unchanged.
     */
    private var bgVisibilityObserver = object : Observer<Boolean?> {
        override fun onChanged(aBoolean: Boolean?) {
            if (aBoolean != null) {
                if (aBoolean) {
                    findViewById<View>(R.id.qbank_v_rp_bg).visibility = View.VISIBLE
                } else {
                    findViewById<View>(R.id.qbank_v_rp_bg).visibility = View.GONE
                }
            }
        }

    }

    /**
     * ShareImgHelper calls this after saveViewAsImage, and the saved image path is passed on to
     * the share broadcast.
     */
    override fun onSuccess(imgPath: String?) {
        QbankBroadcaster.shareImage(imgPath)
    }

    override fun onError() {

    }

    /**
     * A fresh share view is built from each report and this activity's paperSource, replacing the
     * previous one.
     */
    fun createShareView(report: ReportEntity) {
        shareView = ShareViewBuilder(context).build(report, paperSource)
    }

    /**
     * Returns the report background colour once the guide flag is saved, and qbank_a_99000000
     * while it is still unset.
     */
    override fun getBackgroundColorRes(): Int {
        return if (SPUtils.getInstance("qbank-setting").getBoolean("reportguid", false))
            R.color.qbank_daynight_report_11
        else
            R.color.qbank_a_99000000
    }
}
