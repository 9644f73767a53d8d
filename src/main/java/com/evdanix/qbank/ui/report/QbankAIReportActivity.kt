/*
 * Shows an AI practice report: it reads the paper number, source and class data from the launching
 * intent, asks ReportViewModel to load the report, and fills the score texts, a circular progress
 * bar, two knowledge-point lists, an answer card and a line chart when reportLiveData delivers a
 * ReportEntity. The callbacks depend on each other's setup: createViewModel must assign
 * reportViewModel before restoreState calls loadReport, and restoreState must build the adapters
 * and typeface before initView attaches them. Button clicks go to the view model for continuing,
 * opening questions or resolutions. The share button saves shareView as an image, and
 * ShareCallback.onSuccess forwards the saved path. A one-time guide overlay is controlled by the
 * "reportguid" flag in the "qbank-setting" preferences, and a sticky day/night event recreates the
 * screen.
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
import com.evdanix.qbank.adpater.report.QbankReportGraspAdapter
import com.evdanix.qbank.adpater.report.ReportKnowOneAdapter
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.bean.event.DayNightEntity
import com.evdanix.qbank.bean.report.ReportEntity
import com.evdanix.qbank.ui.report.viewmodel.ReportViewModel
import com.evdanix.qbank.ui.report.view.QbankCircleShadeProgressbar
import com.evdanix.qbank.ui.report.view.QbankReportGuidView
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

import java.util.ArrayList
import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class QbankAIReportActivity : QbankBaseActivity(), View.OnClickListener, ShareCallback {

    /**
     * Set from each delivered report; until the first report arrives it is null, so
     * reportId.toString() in the click handlers passes the text "null".
     */
    var reportId: String? = null
    /**
     * Comes from the intent in restoreState and is the only key given to loadReport, both on first
     * load and on every retry.
     */
    var userPaperNumber: String = ""
        private set
    /**分享图片view*/
    var shareView: View? = null
    /**
     * Stays -1 when the intent lacks the extra. It is used as the adapter's reportType and by the
     * share view builder, and it picks the integral task to complete.
     */
    var paperSource = -1
        private set
    lateinit var reportViewModel: ReportViewModel
    /**知识点-专项能力 适配器*/
    lateinit var knowOneAdapter: ReportKnowOneAdapter
    /**知识点-知识点掌握 适配器*/
    lateinit var graspAdapter: QbankReportGraspAdapter
    /**
     * Like classInfo, it is forwarded unchanged to every navigation call on the view model.
     */
    var classId: Int = -1
        private set
    /**
     * Null when the extra is missing or is not a HashMap, because of the safe cast in
     * restoreState.
     */
    var classInfo: HashMap<*, *>? = null
        private set
    lateinit var mgr: AssetManager
    lateinit var tfPro: Typeface
    /**
     * Only the initial top of the left axis; updateLineChart replaces it with the view model's
     * calcMaxAxisValue result.
     */
    private var maxAxisValue = 100f
    /**
     * Assigned in initLineChart. updateLineChart reads it, so loadData must have run before a
     * report with correctness points arrives, or the lateinit access throws.
     */
    lateinit var leftAxis: YAxis
    lateinit var xAxis: XAxis
    /**
     * Created in restoreState with this activity as its ShareCallback, so a successful save
     * returns to onSuccess.
     */
    lateinit var shareImgHelper: ShareImgHelper
    override fun getLayoutId2()= R.layout.nqbank_activity_aieport

    /**
     * Picks the background from the guide flag: the report color once the guide has been
     * dismissed, otherwise the other color resource.
     */
    override fun getBackgroundColorRes()=
            if(SPUtils.getInstance("qbank-setting").getBoolean("reportguid", false)){
                R.color.qbank_daynight_report_11
            }else{
                R.color.qbank_a_99000000
            }
    /**
     * Only styles the chart here; the data arrives later through reportObserver and
     * updateLineChart.
     */
    override fun loadData() {
        initLineChart()
    }

    /**
     * 曲线
     */
    fun initLineChart() {
        // 网格背景颜色
        findViewById<LineChart>(R.id.qbank_lc_a_line).setGridBackgroundColor(Color.TRANSPARENT)
        // With touch disabled the chart ignores gestures, so it works as a static picture of the
        // correctness trend.
        findViewById<LineChart>(R.id.qbank_lc_a_line).setTouchEnabled(false)
        findViewById<LineChart>(R.id.qbank_lc_a_line).description.isEnabled = false
        findViewById<LineChart>(R.id.qbank_lc_a_line).setPinchZoom(true)
        findViewById<LineChart>(R.id.qbank_lc_a_line).setNoDataText("暂无数据")

        // 获取曲线的X轴线
        xAxis = findViewById<LineChart>(R.id.qbank_lc_a_line).xAxis
        xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            setTextSize(12f)
            textColor = baseContext.resources.getColor(R.color.qbank_daynight_report_09)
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

        leftAxis = findViewById<LineChart>(R.id.qbank_lc_a_line).axisLeft
        // Left-axis labels are hidden and only dashed grid lines are drawn. With 6 forced labels
        // between 0 and the maximum, a maximum of 100 gives grid lines at 0, 20, 40, 60, 80 and
        // 100.
        leftAxis.apply {
            setDrawAxisLine(false)
            setDrawGridLines(true)
            textColor = Color.TRANSPARENT
            setDrawLabels(false)
            setSpaceTop(30f)
            setLabelCount(6, true)
            setDrawZeroLine(true)
            setGranularityEnabled(false)
            setGridColor(baseContext.resources.getColor(R.color.qbank_c_cfcfcf))
            enableGridDashedLine(10f, 10f, 0f)
            setAxisMaximum(maxAxisValue)
            setAxisMinimum(0f)
        }

        // Only the left axis is configured and the chart has a single dataset, so the right axis
        // and the legend are switched off.
        findViewById<LineChart>(R.id.qbank_lc_a_line).run {
            axisRight.isEnabled = false
            legend.isEnabled = false
        }
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.qbank_ll_a_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        findViewById<LinearLayout>(R.id.qbank_ll_a_share).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Sharing needs a network. A logged-in user gets shareView saved as a PNG;
                // otherwise a share-by-source broadcast is sent instead. Before the first report
                // shareView is null and a logged-in tap does nothing.
                if(NetworkUtils.isConnected()){
                    if(QbankServerConfig.getInstance(this@QbankAIReportActivity).isLogin()){
                        shareView?.let {  shareImgHelper.saveViewAsImage(it,"share_report_img.png") }
                    }else{
                        QbankBroadcaster.shareBySource(this@QbankAIReportActivity,"SHARE_SOURCE_QBANK_REPORT")
                    }
                }else{
                    Toast.makeText(baseContext,getString(R.string.qbank_nonetwork_toast),Toast.LENGTH_SHORT).show()
                }
            }
        })
        findViewById<TextView>(R.id.qbank_tv_a_a_goon).setOnClickListener(this)
        findViewById<TextView>(R.id.qbank_tv_a_acenter_goon).setOnClickListener(this)
        findViewById<TextView>(R.id.qbank_tv_a_a_consoult).setOnClickListener(this)
        findViewById<QbankAnswerCardView>(R.id.qbank_qv_a_cardview).setOnItemClickListener(object : QbankAnswerCardView.AnswerCardItemListener {
            //点击答题卡练习详情刷新
            override fun onItemClick(view: View, position: Int, titleEntity: TitleEntity?) {
                // Opens the tapped question with the same report, paper, source and class context
                // that the other navigation calls use.
                reportViewModel.openQuestion(
                        baseContext
                        , titleEntity!!.titleId
                        , reportId.toString()
                        , userPaperNumber, paperSource
                        , classId
                        , classInfo)
            }
        })
        findViewById<TextView>(R.id.qbank_tv_a_allresolution).setOnClickListener(this)
        findViewById<TextView>(R.id.qbank_tv_a_wrongresolution).setOnClickListener(this)
        findViewById<QbankReportGuidView>(R.id.qbank_gui_ai).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Dismissing the guide hides it, resets the status bar to the report color and
                // stores the flag. After that, initView no longer shows the guide and
                // getBackgroundColorRes returns the report color.
                findViewById<QbankReportGuidView>(R.id.qbank_gui_ai).visibility = View.GONE
                val bar = immersionBar
                bar.statusBarColor(R.color.qbank_daynight_report_11)
                bar.init()
                //第一次显示完成之后就不显示了
                SPUtils.getInstance("qbank-setting").put("reportguid",true)
            }
        })
    }

    /**
     * The guide appears only while the stored flag is false. tfPro, knowOneAdapter and
     * graspAdapter must already exist from restoreState, or the lateinit reads throw.
     */
    override fun initView(v: View?) {
        val guideSeen = SPUtils.getInstance("qbank-setting").getBoolean("reportguid", false)
        if (!guideSeen) {
            findViewById<QbankReportGuidView>(R.id.qbank_gui_ai)
                    .setGuidImageResource(QbankReportGuidView.typeRateCenter, R.drawable.nqbank_report_guid_gorefesh_right)
            findViewById<QbankReportGuidView>(R.id.qbank_gui_ai)
                    .setGuidImageResource(QbankReportGuidView.typeCenter, R.drawable.nqbank_report_guid_gorefesh_center)
            findViewById<QbankReportGuidView>(R.id.qbank_gui_ai)
            .visibility = View.VISIBLE
        }
        applyTypefaces()
        initProgressbar()
        // Both lists scroll vertically, each with its own layout manager, because a RecyclerView
        // cannot share one.
        val linearLayoutManager_know = LinearLayoutManager(
                baseContext, LinearLayout.VERTICAL, false)
        findViewById<RecyclerView>(R.id.qbank_rv_a_knowlist).layoutManager = linearLayoutManager_know
        findViewById<RecyclerView>(R.id.qbank_rv_a_knowlist).adapter = knowOneAdapter

        //“知识点掌握情况” 条目显示
        val linearLayoutManager = LinearLayoutManager(
                baseContext, LinearLayout.VERTICAL, false)
        findViewById<RecyclerView>(R.id.qbank_rv_a_grasplist).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.qbank_rv_a_grasplist).adapter = graspAdapter
        findViewById<QbankAnswerCardView>(R.id.qbank_qv_a_cardview).setPaperStatus(100)
    }

    /**
     * 设置typeface
     */
    private fun applyTypefaces() {
        findViewById<TextView>(R.id.qbank_tv_r_rate_rightrate).typeface = tfPro
        findViewById<TextView>(R.id.qbank_tv_r_rate_rightratesymbol).typeface = tfPro
        findViewById<TextView>(R.id.qbank_tv_a_s_diff).typeface = tfPro
    }

    private fun initProgressbar() {
        findViewById<QbankCircleShadeProgressbar>(R.id.qbank_qsp_r_rate_progressbr).setOutLineColor(Color.TRANSPARENT)
        findViewById<QbankCircleShadeProgressbar>(R.id.qbank_qsp_r_rate_progressbr).setProgressColor(Color.BLACK)
        findViewById<QbankCircleShadeProgressbar>(R.id.qbank_qsp_r_rate_progressbr).setProgressLineWidth(SizeUtils.dp2px(13f))

        findViewById<QbankCircleShadeProgressbar>(R.id.qbank_qsp_r_rate_progressbr).progressType = QbankCircleShadeProgressbar.ProgressType.COUNT


        // Placeholder progress until reportObserver sets the value from calcProgress.
        findViewById<QbankCircleShadeProgressbar>(R.id.qbank_qsp_r_rate_progressbr).progress = 0.02f
    }

    /**
     * Retries with the same paper number; the result comes back through reportObserver.
     */
    override fun onRetry() {
        reportViewModel.loadReport(userPaperNumber)
    }

    override fun onError() {}

    /**
     * 状态恢复
     *
     */
    override fun restoreState(bundle: Bundle?) {
        // The bundle is not read; all state is rebuilt from the launching intent, so a restored
        // activity reloads the report from scratch.
        userPaperNumber = intent.getStringExtra("QBANK_USERPAPERNUMBER")
        paperSource = intent.getIntExtra("QBANK_PAPER_SOURCE", -1)
        classId = intent.getIntExtra("QBANK_CLASS_ID", -1)
        classInfo = intent.getSerializableExtra("QBANK_CLASS_INFO") as? HashMap<*, *>
        mgr = assets
        tfPro = Typeface.createFromAsset(mgr, "fonts/Qbank-DINPro-Bold.otf")
        // The report is requested before the adapters exist. LiveData delivers values only to
        // observers whose lifecycle is started, so reportObserver runs after initView has attached
        // the adapters.
        reportViewModel.loadReport(userPaperNumber)

        knowOneAdapter = ReportKnowOneAdapter()
        knowOneAdapter.reportType = paperSource
        graspAdapter = QbankReportGraspAdapter()
        // Registered here and unregistered in onDestroy. Because onDayNightEvent is sticky, a
        // pending DayNightEntity is delivered as soon as this call runs.
        EventBus.getDefault().register(this)
        shareImgHelper = ShareImgHelper(context, this)
    }

    /**
     * The view model is scoped to this activity, so it survives recreate(). All three observers
     * are bound to this activity's lifecycle.
     */
    override fun createViewModel(): QbankBaseViewModel = let {
        reportViewModel = ViewModelProviders.of(this)[ReportViewModel::class.java].apply {
            //测评报告数据回调刷新
            reportLiveData.observe(this@QbankAIReportActivity, reportObserver)
            //内容区域显示/隐藏
            visibilityLiveData.observe(this@QbankAIReportActivity, contentVisibilityObserver)
            //显示提示dialog
            showDialogLiveData.observe(this@QbankAIReportActivity, object : Observer<Boolean?> {
                // Writing false after showing the dialog stops a re-attached observer, for example
                // after recreate, from receiving true again and opening a second dialog.
                override fun onChanged(show: Boolean?) {
                    if (show!!) {
                        val dialog = GuideDialog(this@QbankAIReportActivity)
                        dialog.setListener(object : GuideDialog.DismissListener {
                            // The dialog's retry action reloads the same paper, like onRetry.
                            override fun onRetry(dialog: DialogInterface) {
                                //重新加载数据
                                reportViewModel.loadReport(userPaperNumber)
                            }
                        })
                        dialog.show()
                        //通知过提示了
                        reportViewModel.showDialogLiveData.value = false
                    }
                }
            })

        }
        reportViewModel
    }

    /**
     * 测评报告观察者
     */
    private var reportObserver: Observer<ReportEntity?> = object : Observer<ReportEntity?> {
        // A null report is ignored and the screen keeps its previous content.
        override fun onChanged(reportEntity: ReportEntity?) {
            if (reportEntity != null) {
                // reportId is stored and the share view is rebuilt on every delivery, so clicks
                // and shares always use the latest report.
                reportId = reportEntity.id
                createShareView(reportEntity)
                //报告时间
                findViewById<TextView>(R.id.qbank_tv_a_time).text = ("交卷时间：" + TimeUtils.millis2String(reportEntity.recordTime))
                //正确率
                findViewById<TextView>(R.id.qbank_tv_r_rate_rightrate).text = StarRatingUtils.toScoreText(reportEntity.correct)

                //正确率圆圈进度
                findViewById<QbankCircleShadeProgressbar>(R.id.qbank_qsp_r_rate_progressbr).progress = reportViewModel.calcProgress(reportEntity)
                //最高分、平均分
                findViewById<TextView>(R.id.qbank_tv_a_maxscore).text = (StarRatingUtils.toScoreText(reportEntity.maxCorrect) + "%")
                findViewById<TextView>(R.id.qbank_tv_a_ascore).text = (StarRatingUtils.toScoreText(reportEntity.avgCorrect) + "%")
                //实力超越
                findViewById<TextView>(R.id.qbank_tv_a_overstudent).text = (StarRatingUtils.toScoreText(reportEntity.overcome) + "%")
                //难度
                findViewById<TextView>(R.id.qbank_tv_a_s_diff).text = reportEntity.difficulty.toString()
                // The view model maps the difficulty value to an icon resource.
                findViewById<ImageView>(R.id.qbank_iv_a_s_nan).setImageResource(reportViewModel.getDifficultyIcon(reportEntity.difficulty))
                //按钮
                findViewById<TextView>(R.id.qbank_tv_a_acenter_goon).visibility = View.VISIBLE
                findViewById<TextView>(R.id.qbank_tv_a_a_consoult).visibility = View.GONE
                findViewById<TextView>(R.id.qbank_tv_a_a_goon).visibility = View.GONE
                //引导图
                findViewById<QbankReportGuidView>(R.id.qbank_gui_ai).showGuidAt(findViewById<TextView>(R.id.qbank_tv_a_acenter_goon),QbankReportGuidView.typeCenter)

                //专项能力
                if (reportEntity.pointInfos != null) {
                    // When pointInfos is null only its section title is hidden; the list keeps
                    // whatever the adapter already held.
                    knowOneAdapter.dataList = (reportEntity.pointInfos)
                } else {
                    findViewById<TextView>(R.id.qbank_tv_a_know).visibility = View.GONE
                }
                //知识点掌握情况
                if (reportEntity.pointInfosForAi != null) {
                    graspAdapter.setNewData(reportEntity.pointInfosForAi)
                } else {
                    findViewById<TextView>(R.id.qbank_tv_a_grasp).visibility = View.GONE
                }
                //答题卡
                findViewById<QbankAnswerCardView>(R.id.qbank_qv_a_cardview).setCardDataReport(reportEntity.answerSheetList)
                //折线图
                if (!reportEntity.correctArr.isNullOrEmpty()) {
                    findViewById<ConstraintLayout>(R.id.qbank_cl_ai_line).visibility = View.VISIBLE
                    findViewById<LineChart>(R.id.qbank_lc_a_line).visibility = View.VISIBLE
                    updateLineChart(reportEntity.correctArr)
                } else {
                    findViewById<ConstraintLayout>(R.id.qbank_cl_ai_line).visibility = View.GONE
                    findViewById<LineChart>(R.id.qbank_lc_a_line).visibility = View.GONE
                }
                //错题解析
                if (reportEntity.errorCount <= 0) {
                    findViewById<TextView>(R.id.qbank_tv_a_wrongresolution).isEnabled = false
                    findViewById<TextView>(R.id.qbank_tv_a_wrongresolution).setBackgroundColor(baseContext.resources.getColor(R.color.qbank_c_d4d4d4))
                    findViewById<TextView>(R.id.qbank_tv_a_wrongresolution).setTextColor((baseContext.resources.getColor(R.color.qbank_c_909399)))
                } else {
                    findViewById<TextView>(R.id.qbank_tv_a_wrongresolution).isEnabled = true
                    findViewById<TextView>(R.id.qbank_tv_a_wrongresolution).setBackgroundColor(
                            baseContext.resources.getColor(R.color.qbank_daynight_report_04))
                    findViewById<TextView>(R.id.qbank_tv_a_wrongresolution).setTextColor((baseContext.resources.getColor(R.color.qbank_c_ffffff)))
                }
                // Sources 1 and 18 complete integral task 14 and every other source completes task
                // 10. This runs on every delivered report, including reloads.
                if (paperSource == 1 || paperSource == 18) {
                    IntegralAExportHelper.getInstance().checkCompleteTask(14)
                } else {
                    IntegralAExportHelper.getInstance().checkCompleteTask(10)
                }
            }
        }
    }


    /**
     * 测评报告可视化观察者
     */
    private var contentVisibilityObserver: Observer<Boolean?> = object : Observer<Boolean?> {
        // The flag is inverted: true hides the scroll content and false shows it; null changes
        // nothing.
        override fun onChanged(visibile: Boolean?) {
            if (visibile != null) {
                if (visibile) {
                    findViewById<NestedScrollView>(R.id.qbank_nsv_report_ai).visibility=View.GONE
                } else {
                    findViewById<NestedScrollView>(R.id.qbank_nsv_report_ai).visibility=View.VISIBLE
                }
            }
        }
    }


    /**
     * 更新 折线图
     *
     * @param correctList
     */
    fun updateLineChart(correctList: List<ReportEntity.Correc>) {
        // Points are 1-based: correct values [60, 80] become the entries (1, 60) and (2, 80).
        val lineValues = ArrayList<Entry>()
        var i = 0
        val len = correctList.size
        while (i < len) {
            lineValues.add(Entry((i + 1).toFloat(), correctList[i].correct.toFloat()))
            i++
        }

        // The axis maximum is set before the data changes so that the redraw below uses the new
        // range.
        leftAxis.setAxisMaximum(reportViewModel.calcMaxAxisValue(correctList))
        var dataSet: LineDataSet
        // On a later delivery, such as a retry, the existing dataset is reused and only its values
        // are swapped, which keeps its styling. The first time, a styled dataset is built and
        // attached.
        if (findViewById<LineChart>(R.id.qbank_lc_a_line).data != null && findViewById<LineChart>(R.id.qbank_lc_a_line).data.dataSetCount > 0) {
            dataSet = (findViewById<LineChart>(R.id.qbank_lc_a_line).data.getDataSetByIndex(0) as LineDataSet)
            dataSet.values = lineValues
            findViewById<LineChart>(R.id.qbank_lc_a_line).data.notifyDataChanged()
            findViewById<LineChart>(R.id.qbank_lc_a_line).notifyDataSetChanged()
            findViewById<LineChart>(R.id.qbank_lc_a_line).invalidate()

        } else {
            dataSet = LineDataSet(lineValues, "DataSet 1")
            dataSet.setAxisDependency(YAxis.AxisDependency.LEFT)
            dataSet.setColor(baseContext.resources.getColor(R.color.qbank_daynight_report_15))
            dataSet.setCircleColor(baseContext.resources.getColor(R.color.qbank_daynight_report_03))
            dataSet.setLineWidth(1f)
            dataSet.setCircleRadius(2.5f)
            val dt = LineData(dataSet)
            dt.setValueTextColor(baseContext.resources.getColor(R.color.qbank_daynight_report_05))
            dt.setValueTextSize(12f)
            // ChartValueFormatter controls how the value labels drawn above each point are
            // formatted.
            dt.setValueFormatter(ChartValueFormatter())

            findViewById<LineChart>(R.id.qbank_lc_a_line).data = (dt)
            findViewById<LineChart>(R.id.qbank_lc_a_line).invalidate()


        }

    }

    override fun onClick(v: View?) {
        // Consulting and continuing need a network and show a toast without one. The resolution
        // buttons do not check the network.
        if (v?.id == R.id.qbank_tv_a_a_consoult) {
            if(NetworkUtils.isConnected()){
                QbankBroadcaster.startConsult("c_report")
            }else{
                Toast.makeText(baseContext,getString(R.string.qbank_nonetwork_toast),Toast.LENGTH_SHORT).show()
            }
        } else if (v?.id == R.id.qbank_tv_a_a_goon || v?.id == R.id.qbank_tv_a_acenter_goon) {
            if(NetworkUtils.isConnected()){
                // Continuing also passes the QBANK_WORK_CLASS extra (-1 when absent) and then
                // closes this report.
                reportViewModel.goOn(
                        baseContext, reportId.toString(), userPaperNumber,
                        paperSource, classId, classInfo, null,
                        intent.getIntExtra("QBANK_WORK_CLASS", -1))
                finish()
            }else{
                Toast.makeText(baseContext,getString(R.string.qbank_nonetwork_toast),Toast.LENGTH_SHORT).show()
            }
        } else if (v?.id == R.id.qbank_tv_a_allresolution) {
            reportViewModel.openAllResolution(
                    baseContext, reportId.toString(), userPaperNumber,
                    paperSource, classId, classInfo)
        } else if (v?.id == R.id.qbank_tv_a_wrongresolution) {
            reportViewModel.openWrongResolution(
                    baseContext, reportId.toString(), userPaperNumber,
                    paperSource, classId, classInfo)
        }
    }



    /**
     * 切换到黑夜模式
     *
     * @param dayNightEntity
     */
    @Subscribe(sticky = true)
    fun onDayNightEvent(dayNightEntity: DayNightEntity) {
        // The night flag is set before recreate(), and the view model survives the recreation, so
        // a second event does not recreate again until onResume clears the flag. Removing the
        // sticky event stops the new instance from receiving it again when it registers.
        if (!reportViewModel.isNightMode()) {
            reportViewModel.setNightMode(true)
            recreate()
        }
        EventBus.getDefault().removeStickyEvent(dayNightEntity)
    }

    override fun onDestroy() {
        // Unregistering pairs with the registration in restoreState. The safe calls allow for a
        // view that is no longer found.
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        findViewById<QbankAnswerCardView>(R.id.qbank_qv_a_cardview)?.clearCards()
        findViewById<LineChart>(R.id.qbank_lc_a_line)?.clear()
    }

    override fun onResume() {
        super.onResume()
        // Clearing the flag on every resume lets the next day/night event trigger a recreate
        // again.
        reportViewModel.setNightMode(false)
    }


    /**
     * 分享成功后的回调
     *
     * @param imgPath
     */
    override fun onSuccess(imgPath: String?) {
        // Receives the path of the image saved by shareImgHelper and passes it on to be shared.
        QbankBroadcaster.shareImage(imgPath)
    }

    fun createShareView(report: ReportEntity) {
        // Rebuilt from each delivered report together with paperSource; the share button later
        // saves this view as an image.
        shareView = ShareViewBuilder(context).build(report, paperSource)
    }


}
