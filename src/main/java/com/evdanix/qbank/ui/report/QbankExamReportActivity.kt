/*
 * Shows an exam report: the launch intent supplies the paper number, source and name, the view
 * model loads the report, and reportObserver fills the scores, difficulty, knowledge-point list,
 * answer card, trend chart and action buttons from the ReportEntity it receives. createViewModel
 * has to run before restoreState, because restoreState uses the lateinit reportViewModel, and
 * initChart (run from loadData) has to run before setLineChartData, which uses the lateinit
 * leftAxis. A first-visit guide overlay is driven by the "reportguid" flag in the "qbank-setting"
 * preferences, which getBackgroundColorRes and initView read and the guide's click listener sets.
 * Sharing builds a view from the report and either saves it as an image, whose path returns
 * through onSuccess, or sends a share broadcast.
 */
package com.evdanix.qbank.ui.report

import android.content.DialogInterface
import android.content.res.AssetManager
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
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
import com.evdanix.qbank.adpater.report.ReportKnowOneAdapter
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.bean.event.DayNightEntity
import com.evdanix.qbank.bean.report.ReportEntity
import com.evdanix.qbank.ui.report.view.QbankCircleShadeProgressbar
import com.evdanix.qbank.ui.report.view.QbankReportGuidView
import com.evdanix.qbank.ui.report.viewmodel.ReportViewModel
import com.evdanix.qbank.utils.QbankBroadcaster
import com.evdanix.qbank.utils.StarRatingUtils
import com.evdanix.qbank.utils.share.ShareCallback
import com.evdanix.qbank.utils.share.ShareImgHelper
import com.evdanix.qbank.utils.share.ShareViewBuilder
import com.evdanix.qbank.view.GuideDialog
import com.evdanix.qbank.view.answercard.QbankAnswerCardView
import com.evdanix.qbank_transfer.QbankServerConfig
import com.github.mikephil.charting.formatter.StackedValueFormatter
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Description：考试报告页
 */
class QbankExamReportActivity: QbankBaseActivity(), View.OnClickListener,
    ShareCallback {

    override fun getLayoutId2(): Int {
        return R.layout.nqbank_activity_examreport
    }

    /**
     * Reads the same "reportguid" flag that the guide's click listener writes, so qbank_a_99000000
     * is used while the guide is still pending and qbank_daynight_report_11 once it has been
     * dismissed.
     */
    override fun getBackgroundColorRes(): Int {
        return if (!SPUtils.getInstance("qbank-setting").getBoolean("reportguid", false)) {
            R.color.qbank_a_99000000
        } else R.color.qbank_daynight_report_11
    }

    /**
     * 报告id
     */
    private var reportId: String? = null
    /**
     * 报告数据类型
     */
    private var paperSource = -1
    /**
     * 报告名字
     */
    private var paperName: String? = null
    /**
     * 标题前缀
     */
    private var titlePrefix = ""

    /**
     * Assigned only in createViewModel, and any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var reportViewModel: ReportViewModel

    /**
     * Created in restoreState; initView and reportObserver reach it through applyWindowSettings,
     * which throws if it has not been created yet.
     */
    private lateinit var knowOneAdapter: ReportKnowOneAdapter


    /**
     * Reads the launch extras, loads the bold font from assets and starts the report request.
     * getStringExtra returns null for a missing QBANK_USERPAPERNUMBER, and the !! on the
     * loadReport call then throws NullPointerException. The paper source defaults to -1, which
     * loadData sends to its else branch.
     */
    override fun restoreState(bundle: Bundle?) {
        userPaperNumber = intent.getStringExtra("QBANK_USERPAPERNUMBER")
        paperSource = intent.getIntExtra("QBANK_PAPER_SOURCE", -1)
        paperName = intent.getStringExtra("QBANK_PAPER_NAME")
        mgr = assets
        tfPro = Typeface.createFromAsset(mgr, "fonts/Qbank-DINPro-Bold.otf")
        reportViewModel.loadReport(userPaperNumber!!)
        knowOneAdapter = ReportKnowOneAdapter()
        knowOneAdapter.reportType = paperSource

        //注册EventBus
        EventBus.getDefault().register(this)
        //分享
        shareImgHelper = ShareImgHelper(context, this)
    }

    /**
     * Repeats the request with the current userPaperNumber, which reportObserver may already have
     * replaced with the report's own userPaperId.
     */
    override fun onRetry() {
        //请求报告
        reportViewModel.loadReport(userPaperNumber!!)
    }

    /**
     * Hooks up three streams: the report data, a flag that hides the scroll content, and a
     * one-shot request to show the retry guide dialog, whose retry button reloads the report.
     */
    override fun createViewModel(): QbankBaseViewModel {
        reportViewModel = ViewModelProviders.of(this).get(ReportViewModel::class.java)
        reportViewModel.let {
            it.getReportLiveData().observe(this, reportObserver)
            it.getReportHiddenLiveData().observe(this, scrollVisibilityObserver)
            it.getShowDialogLiveData().observe(this, Observer<Boolean> {
                // it!! throws if null is ever posted to the dialog LiveData.
                if (it!!) {
                    GuideDialog(this).let {
                        it.setListener(object : GuideDialog.DismissListener {
                            override fun onRetry(dialog: DialogInterface) {
                                reportViewModel.loadReport(userPaperNumber!!)
                            }
                        })
                        it.show()
                    }
                    // The reset matters because LiveData replays its last value to a new observer,
                    // so a true left in place would show the dialog again after recreation.
                    reportViewModel.getShowDialogLiveData().value = false
                }
            })
        }
        return  reportViewModel
    }

    /**
     * Ignores a null report. Otherwise it stores the report id and paper id used by later
     * navigation and rebuilds the share view. The title prefix comes from loadData, so a report
     * arriving before loadData gets the empty prefix.
     */
    private val reportObserver = Observer<ReportEntity> {
        if (it != null) {
            with(it) {
                setReportId(this.id)
                userPaperNumber = this.userPaperId
                //初始化分享view
                createShareView(this)
                //绘制title
                findViewById<TextView>(R.id.qbank_tv_e_type).text = initImmersionBar() + this.name
                // 时间
                findViewById<TextView>(R.id.qbank_tv_e_time).text = "交卷时间：${TimeUtils.millis2String(this.recordTime)}"

                //绘制总分
                findViewById<TextView>(R.id.qbank_tv_r_score).text = reportViewModel.formatScoreInteger(this.correct.toString())
                //绘制总分小数点
                findViewById<TextView>(R.id.qbank_tv_r_score_decimal).text = reportViewModel.formatScoreDecimal(this.correct.toString())

                //绘制百分比
                findViewById<QbankCircleShadeProgressbar>(R.id.qbank_qsp_r_score_progressbr).progress = reportViewModel.getScoreProgress(this)
                //绘制最高分
                findViewById<TextView>(R.id.qbank_tv_e_maxscore).text = reportViewModel.formatScore(this.maxCorrect.toString())
                //绘制平均分
                findViewById<TextView>(R.id.qbank_tv_e_ascore).text = reportViewModel.formatScore(this.avgCorrect.toString())
                //绘制超过多少同学
                findViewById<TextView>(R.id.qbank_tv_e_overstudent).text = StarRatingUtils.toScoreText(this.overcome) + "%"
                //绘制难度
                findViewById<TextView>(R.id.qbank_tv_e_s_diff).text = this.difficulty.toString()
                // The returned Int is passed straight to setImageResource, so getDifficultyIcon
                // has to yield a drawable resource id.
                val drawable: Int = reportViewModel.getDifficultyIcon(this.difficulty)
                findViewById<ImageView>(R.id.qbank_iv_e_s_nan).setImageResource(drawable)
                //绘制成绩较好条件
                if (reportViewModel.isGoodScore(this.correct)) {
                    // A good score shows only the centered button and anchors the guide to it.
                    // Otherwise two buttons are shown and the guide is anchored to the continue
                    // button, with a different guide type.
                    findViewById<TextView>(R.id.qbank_tv_e_acenter_goon).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.qbank_tv_e_a_consoult).visibility = View.GONE
                    findViewById<TextView>(R.id.qbank_tv_e_a_goon).visibility = View.GONE
                    findViewById<QbankReportGuidView>(R.id.qbank_gui_exam).showGuidAt(findViewById(R.id.qbank_tv_e_acenter_goon), QbankReportGuidView.typeCenter)
                } else {
                    findViewById<TextView>(R.id.qbank_tv_e_acenter_goon).visibility = View.GONE
                    findViewById<TextView>(R.id.qbank_tv_e_a_consoult).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.qbank_tv_e_a_goon).visibility = View.VISIBLE
                    findViewById<QbankReportGuidView>(R.id.qbank_gui_exam).showGuidAt(findViewById(R.id.qbank_tv_e_a_goon), QbankReportGuidView.typeRateCenter)
                }
                //知识点
                if (this.pointInfos != null && this.pointInfos.size > 0) {
                    // In the else branch only the qbank_tv_e_know text is hidden; the RecyclerView
                    // keeps whatever list the adapter already holds.
                    applyWindowSettings().dataList = (this.pointInfos)
                } else {
                    findViewById<TextView>(R.id.qbank_tv_e_know).visibility = View.GONE
                }
                //答题卡
                findViewById<QbankAnswerCardView>(R.id.qbank_qv_e_cardview).setCardDataReport(this.answerSheetList)
                //折线图
                this.correctArr.let { correctArr ->
                    if (correctArr != null && correctArr.isNotEmpty()) {
                        // The chart and its container are visible only for a non-empty correctArr;
                        // a null or empty list hides both and leaves the chart data untouched.
                        findViewById<LineChart>(R.id.qbank_lc_e_line).visibility = View.VISIBLE
                        findViewById<ConstraintLayout>(R.id.qbank_cl_e_line).visibility = View.VISIBLE
                        setLineChartData(correctArr)
                    } else {
                        findViewById<LineChart>(R.id.qbank_lc_e_line).visibility = View.GONE
                        findViewById<ConstraintLayout>(R.id.qbank_cl_e_line).visibility = View.GONE
                    }
                }
                //查看错题解析按钮
                if (this.errorCount == 0 || this.errorCount < 0) {
                    // Zero or negative error counts disable the wrong-analysis button, and a
                    // disabled view does not deliver clicks, so that branch of onClick is reached
                    // only when errors exist.
                    with(findViewById<TextView>(R.id.qbank_tv_e_wrongresolution)) {
                        isEnabled = false
                        setBackgroundColor(baseContext.resources.getColor(R.color.qbank_c_d4d4d4))
                        setTextColor(baseContext.resources.getColor(R.color.qbank_c_909399))
                    }
                } else {
                    with(findViewById<TextView>(R.id.qbank_tv_e_wrongresolution)) {
                        isEnabled = true
                        setBackgroundColor(baseContext.resources.getColor(R.color.qbank_daynight_report_04))
                        setTextColor(baseContext.resources.getColor(R.color.qbank_c_ffffff))
                    }

                }
                // observeViewModel returns paperSource, so sources 1 and 18 report task 14 and
                // every other source reports task 10; this runs again each time a report is
                // observed.
                if (observeViewModel() == 1 || observeViewModel() == 18) {
                    IntegralAExportHelper.getInstance().checkCompleteTask(14)
                } else {
                    IntegralAExportHelper.getInstance().checkCompleteTask(10)
                }
            }
        }
    }

    /**
     * Shows the guide overlay only while the flag is unset, sets the score fonts and the progress
     * bar defaults, and attaches the knowledge-point adapter to a vertical list.
     */
    override fun initView(view: View?) {
        //报告引导页
        if (!SPUtils.getInstance("qbank-setting").getBoolean("reportguid", false)) {
            findViewById<QbankReportGuidView>(R.id.qbank_gui_exam).visibility = View.VISIBLE
        }

        //字体
        initTypefaces()

        //初始化百分比控件
        initProgressBar()

        //初始化RecycleView
        with(findViewById<RecyclerView>(R.id.qbank_rv_e_knowlist)) {
            this.layoutManager = LinearLayoutManager(baseContext, RecyclerView.VERTICAL, false)
            this.adapter = applyWindowSettings()
            this.isNestedScrollingEnabled = false
        }

        findViewById<QbankAnswerCardView>(R.id.qbank_qv_e_cardview).setPaperStatus(100)
    }

    /**
     * Wires the back, share, navigation and analysis controls. Share, the continue buttons and
     * consult check the network first and only toast when offline.
     */
    override fun initListener() {

        //返回键
        findViewById<LinearLayout>(R.id.qbank_ll_e_back).setOnClickListener {
           finish()
        }
        //分享
        findViewById<LinearLayout>(R.id.qbank_ll_e_share).setOnClickListener {
            if (NetworkUtils.isConnected()) {
                // With image sharing enabled, the report view is rendered to a file; otherwise a
                // share broadcast is sent for the report source.
                if (QbankServerConfig.getInstance(this).isImageShareEnabled()) {
                    // shareView stays null until the first report arrives, so a tap before that
                    // does nothing.
                    if (shareView != null) {
                        shareImgHelper.saveViewAsImage(shareView!!,"share_report_img.png")
                    }
                } else {
                    QbankBroadcaster.shareBySource(this, "SHARE_SOURCE_QBANK_REPORT")
                }
            } else {
                Toast.makeText(baseContext, getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
            }
        }
        //成绩较好去模考大赛/继续做模考大赛 立即考试 查看同类考试
        findViewById<TextView>(R.id.qbank_tv_e_a_goon)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.qbank_tv_e_acenter_goon)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.qbank_tv_e_a_consoult)!!.setOnClickListener(this)
        //答题卡
        findViewById<QbankAnswerCardView>(R.id.qbank_qv_e_cardview).setOnItemClickListener(object : QbankAnswerCardView.AnswerCardItemListener {
            override fun onItemClick(view: View, position: Int, titleInfo: TitleEntity?) {
                // titleInfo!! throws if the card reports a null entry. Kotlin's toString on a null
                // reportId yields the text "null", and that text is what gets passed.
                reportViewModel.openTitleAnalysis(baseContext, titleInfo!!.titleId, this@QbankExamReportActivity.currentReportId().toString(), userPaperNumber, observeViewModel(), 0, null)
            }
        })

        //所有解析
        findViewById<TextView>(R.id.qbank_tv_e_allresolution)!!.setOnClickListener(this)
        //错题解析
        findViewById<TextView>(R.id.qbank_tv_e_wrongresolution)!!.setOnClickListener(this)

        // Tapping the guide hides it, switches the status bar to the report color and stores the
        // flag, so later launches skip the guide and use the report background.
        findViewById<QbankReportGuidView>(R.id.qbank_gui_exam).setOnClickListener (View.OnClickListener {
            findViewById<QbankReportGuidView>(R.id.qbank_gui_exam).visibility = View.GONE
            with(immersionBar) {
                statusBarColor(R.color.qbank_daynight_report_11)
                init()
            }
            SPUtils.getInstance("qbank-setting").put("reportguid", true)
        })

    }

    /**
     * Null until reportObserver has handled a report.
     */
    fun currentReportId() = reportId

    /**
     * Routes the shared click handler by view id. Every branch passes the current report id, the
     * paper number and paperSource.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.qbank_tv_e_a_goon,R.id.qbank_tv_e_acenter_goon -> {
                //继续做模考大赛
                if (NetworkUtils.isConnected()) {
                    // QBANK_WORK_CLASS defaults to -1 when absent. finish() closes this report
                    // once the next exam has been started.
                    reportViewModel.startSameTypeExam(baseContext, currentReportId().toString(), userPaperNumber, observeViewModel(), 0, null, paperName,intent.getIntExtra("QBANK_WORK_CLASS",-1))
                    finish()
                } else {
                    Toast.makeText(baseContext, getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
                }
            }
            R.id.qbank_tv_e_a_consoult -> {
                //去咨询
                if (NetworkUtils.isConnected()) {
                    // The consult source is derived from paperSource.
                    QbankBroadcaster.startConsult(reportViewModel.getConsultSource(observeViewModel()))
                } else {
                    Toast.makeText(baseContext, getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
                }
            }
            R.id.qbank_tv_e_allresolution -> {
                //所有解析
                reportViewModel.openAllAnalysis(baseContext, currentReportId().toString(), userPaperNumber, observeViewModel(), 0, null)
            }
            R.id.qbank_tv_e_wrongresolution -> {
                //错题解析
                reportViewModel.openWrongAnalysis(baseContext, currentReportId().toString(), userPaperNumber, observeViewModel(), 0, null)
            }
        }
    }

    /**
     * tfPro must already have been loaded by restoreState, or this throws.
     */
    private fun initTypefaces() {
        findViewById<TextView>(R.id.qbank_tv_r_score).typeface = tfPro
        findViewById<TextView>(R.id.qbank_tv_r_score_point).typeface = tfPro
        findViewById<TextView>(R.id.qbank_tv_r_score_decimal).typeface = tfPro
        findViewById<TextView>(R.id.qbank_tv_e_s_diff).typeface = tfPro
    }


    /**
     * 0XFF000000 is the Long 4278190080, above Int.MAX_VALUE (2147483647), so toInt() wraps it to
     * -16777216, the same ARGB bits as an Int.
     */
    private fun initProgressBar() {
        findViewById<QbankCircleShadeProgressbar>(R.id.qbank_qsp_r_score_progressbr).setOutLineColor(0X00000000)
        findViewById<QbankCircleShadeProgressbar>(R.id.qbank_qsp_r_score_progressbr).setProgressColor(0XFF000000.toInt())
        findViewById<QbankCircleShadeProgressbar>(R.id.qbank_qsp_r_score_progressbr).setProgressLineWidth(SizeUtils.dp2px(13f))
        findViewById<QbankCircleShadeProgressbar>(R.id.qbank_qsp_r_score_progressbr).progressType = QbankCircleShadeProgressbar.ProgressType.COUNT
        // Starts at 0.02 until reportObserver sets the value from getScoreProgress.
        findViewById<QbankCircleShadeProgressbar>(R.id.qbank_qsp_r_score_progressbr).progress = 0.02f
    }

    /**
     * Returns the adapter created in restoreState.
     */
    fun applyWindowSettings(): ReportKnowOneAdapter {
        return knowOneAdapter
    }

    /**
     * true hides the whole report scroll view, false shows it again, and null changes nothing.
     */
    private val scrollVisibilityObserver = Observer<Boolean>{
        if (it != null) {
            if (it) {
                findViewById<NestedScrollView>(R.id.qbank_nsv_report_exam).visibility = View.GONE
            } else {
                findViewById<NestedScrollView>(R.id.qbank_nsv_report_exam).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Returns titlePrefix, an empty string until loadData sets it.
     */
    fun initImmersionBar() = titlePrefix

    /**
     * mgr and tfPro are set in restoreState; leftAxis and xAxis are set in initChart.
     */
    lateinit var mgr: AssetManager
    lateinit var tfPro: Typeface
    lateinit var leftAxis: YAxis
    lateinit var xAxis: XAxis
    //分享的view
    var shareView: View? = null
    //分享的帮助类
    lateinit var shareImgHelper: ShareImgHelper
    //答题卡传递
    var userPaperNumber: String?= "5d5263501680fa000150e491"

    /**
     * Returns paperSource, -1 when the launch intent had no QBANK_PAPER_SOURCE.
     */
    fun observeViewModel(): Int = paperSource

    /**
     * Source 5 and source 16 each get their own title prefix, and any other value, including -1,
     * gets the third one. Then the chart axes are configured.
     */
    override fun loadData() {
        when(paperSource){
            5 -> titlePrefix = "内部押题卷："
            16 -> titlePrefix = "绝密押题卷："
            else -> titlePrefix = "历年真题卷："
        }
        initChart()
    }

    /**
     * Sets up a static chart with touch off, no description, legend or right axis, and "暂无数据" as
     * the empty text.
     */
    private fun initChart() {
        findViewById<LineChart>(R.id.qbank_lc_e_line).setGridBackgroundColor(Color.TRANSPARENT)
        findViewById<LineChart>(R.id.qbank_lc_e_line).setTouchEnabled(false)
        findViewById<LineChart>(R.id.qbank_lc_e_line).description.isEnabled = false
        findViewById<LineChart>(R.id.qbank_lc_e_line).setPinchZoom(true)
        findViewById<LineChart>(R.id.qbank_lc_e_line).setNoDataText("暂无数据")

        xAxis = findViewById<LineChart>(R.id.qbank_lc_e_line).xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.textSize = 12f
        xAxis.textColor = baseContext.resources.getColor(R.color.qbank_daynight_report_09)
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawGridLines(false)
        xAxis.granularity = 0f
        xAxis.gridColor = Color.WHITE
        // The x axis is fixed at 1 to 5 with exactly five labels, matching the x values index + 1
        // that setLineChartData gives the first five points.
        xAxis.axisMinimum = 1f
        xAxis.axisMaximum = 5f
        xAxis.setAvoidFirstLastClipping(true)
        xAxis.spaceMin = 10f
        xAxis.spaceMax = 10f
        xAxis.setLabelCount(5, true)

        leftAxis = findViewById<LineChart>(R.id.qbank_lc_e_line).axisLeft
        leftAxis.setDrawGridLines(false) // 网格线
        leftAxis.setDrawAxisLine(true)
        // Transparent label text hides the y values while the dashed left axis line and the zero
        // line are still drawn. The minimum is pinned at 0, and the maximum is set per report in
        // setLineChartData.
        leftAxis.textColor = Color.TRANSPARENT
        leftAxis.isGranularityEnabled = false
        leftAxis.spaceTop = 30f
        leftAxis.setLabelCount(6, true)
        leftAxis.setDrawZeroLine(true)
        leftAxis.setDrawTopYLabelEntry(false)
        leftAxis.axisLineColor = baseContext.resources.getColor(R.color.qbank_c_cfcfcf)
        leftAxis.enableAxisLineDashedLine(10f, 10f, 0f)
        leftAxis.axisMinimum = 0f //Y轴的参数值最小值

        findViewById<LineChart>(R.id.qbank_lc_e_line).axisRight.isEnabled = false
        findViewById<LineChart>(R.id.qbank_lc_e_line).legend.isEnabled = false
    }

    /**
     * 错误回调
     */
    override fun onError() {
    }


    /**
     * 分享生成的图片
     */
    override fun onSuccess(imgPath: String?) {
        // Receives the saved image path from ShareImgHelper and passes it on as an image share.
        QbankBroadcaster.shareImage(imgPath)
    }

    /**
     * Called by reportObserver with each incoming report's id.
     */
    fun setReportId(reportId: String?) {
        this.reportId = reportId
    }

    /**
     * 生成用于分享的报告view
     */
    fun createShareView(report: ReportEntity) {
        // Rebuilt for every report, so the share image always reflects the latest data and paper
        // source.
        shareView = ShareViewBuilder(context).build(report, paperSource)
    }


    /**
     * Turns each entry into a point at x = index + 1. For example, correct values 60, 75 and 80
     * become (1,60), (2,75) and (3,80). An existing data set is updated in place; otherwise a
     * styled one is created.
     */
    fun setLineChartData(rateList: List<ReportEntity.Correc>) {
        val values = ArrayList<Entry>()
        for (index in 0..rateList.size - 1) {
            values.add(Entry(index + 1f, rateList.get(index).correct))
        }
        // The y maximum comes from getMaxCorrect over the same list, so the top of the axis
        // follows this report's values.
        leftAxis.axisMaximum = reportViewModel.getMaxCorrect(rateList)

        // When the chart already has data, such as from an earlier report delivery, only the
        // values of the first data set are swapped.
        if (findViewById<LineChart>(R.id.qbank_lc_e_line).data != null && findViewById<LineChart>(R.id.qbank_lc_e_line).data.dataSetCount > 0) {
            val set = findViewById<LineChart>(R.id.qbank_lc_e_line).data.getDataSetByIndex(0) as LineDataSet
            set.values = values

            // Data and chart are both notified so that the value ranges and axes are recomputed
            // before the redraw; skipping them would leave the old scale.
            findViewById<LineChart>(R.id.qbank_lc_e_line).data.notifyDataChanged()
            findViewById<LineChart>(R.id.qbank_lc_e_line).notifyDataSetChanged()
            findViewById<LineChart>(R.id.qbank_lc_e_line).invalidate()
        } else {
            // create a dataset and give it a type
            val set1 = LineDataSet(values, "DataSet 1")

            set1.axisDependency = YAxis.AxisDependency.LEFT
            set1.setColor(baseContext.resources.getColor(R.color.qbank_daynight_report_15))
            set1.setCircleColor(baseContext.resources.getColor(R.color.qbank_daynight_report_03))
            set1.lineWidth = 1f
            set1.circleRadius = 2.5f

            // create a data object with the data sets
            val data = LineData(set1)
            data.setValueTextColor(baseContext.resources.getColor(R.color.qbank_daynight_report_05))
            data.setValueTextSize(12f)
            // MPAndroidChart formats every value to one decimal place and appends the suffix, so
            // 75 is drawn as 75.0分.
            data.setValueFormatter(StackedValueFormatter(true, "分", 1))

            // set data
            findViewById<LineChart>(R.id.qbank_lc_e_line).data = data
            findViewById<LineChart>(R.id.qbank_lc_e_line).invalidate()
        }
    }

    /**
     * Unregisters the EventBus subscription made in restoreState, then clears the chart, the
     * answer cards and the progress-bar paint, checking each view for null first.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // 清理屏幕跟答题卡的绘制缓存
        if (findViewById<LineChart>(R.id.qbank_lc_e_line) != null) {
            findViewById<LineChart>(R.id.qbank_lc_e_line).destroyDrawingCache()
            findViewById<LineChart>(R.id.qbank_lc_e_line).clear()
        }
        if(findViewById<QbankAnswerCardView>(R.id.qbank_qv_e_cardview) != null) {
            findViewById<QbankAnswerCardView>(R.id.qbank_qv_e_cardview).clearCards()
        }

        if(findViewById<QbankCircleShadeProgressbar>(R.id.qbank_qsp_r_score_progressbr) != null) {
            findViewById<QbankCircleShadeProgressbar>(R.id.qbank_qsp_r_score_progressbr).releasePaint()
        }
    }

    /**
     * Clears the recreating flag once the activity is back in front, so a later day/night event
     * can trigger another recreate.
     */
    override fun onResume() {
        super.onResume()
        reportViewModel.setRecreating(false)
    }

    //-----------------------------------------------------EventBus--------------------------------------------------------------------
    @Subscribe(sticky = true)
    fun onDayNightEvent(entity: DayNightEntity) {
        // The flag lives in the view model, which recreate() keeps, so the sticky event delivered
        // to the new instance when it registers does not trigger a second recreate.
        if (!reportViewModel.isRecreating()) {
            //UI 变化
            reportViewModel.setRecreating(true)
            recreate()
        }
        // The sticky event is removed after handling, so later registrations do not receive it
        // again.
        EventBus.getDefault().removeStickyEvent(entity)
    }

}
