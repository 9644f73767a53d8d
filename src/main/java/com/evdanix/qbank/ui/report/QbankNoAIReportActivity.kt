/*
 * Shows the score report for a submitted paper. The activity reads the paper number, source and
 * class id from its intent and asks ReportViewModel to load the report. reportLiveData then fills
 * the score texts, progress ring, answer card, line chart and share view, while contentLiveData
 * and dialogLiveData control the scroll view and a retry dialog. createViewModel has to run before
 * restoreState, because reportViewModel is lateinit. loadData (initChart) has to run before the
 * first report arrives, because drawCorrectLine uses the lateinit leftAxis. Button clicks hand
 * navigation to the view model, and share results come back through the ShareCallback methods.
 */
package com.evdanix.qbank.ui.report

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.res.AssetManager
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.evdanix.module_frame.integral.IntegralAExportHelper
import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.bean.event.DayNightEntity
import com.evdanix.qbank.bean.report.ReportEntity
import com.evdanix.qbank.ui.report.viewmodel.ReportViewModel
import com.evdanix.qbank.ui.report.view.QbankCircleShadeProgressbar
import com.evdanix.qbank.ui.report.view.QbankReportGuidView
import com.evdanix.qbank.utils.share.ShareCallback
import com.evdanix.qbank.utils.share.ShareImgHelper
import com.evdanix.qbank.utils.share.ShareViewBuilder
import com.evdanix.qbank.utils.QbankBroadcaster
import com.evdanix.qbank.utils.StarRatingUtils
import com.evdanix.qbank.view.ChartValueFormatter
import com.evdanix.qbank.view.GuideDialog
import com.evdanix.qbank.view.answercard.QbankAnswerCardView
import com.evdanix.qbank_transfer.QbankServerConfig
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

import kotlinx.android.synthetic.main.nqbank_activity_noaieport.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class QbankNoAIReportActivity : QbankBaseActivity(), View.OnClickListener, ShareCallback {
    /**
     * A true value hides the report scroll view and a false value shows it again. A null emission
     * is ignored by the let.
     */
    private val contentObserver = Observer<Boolean> {
        it?.let {
            if (it) {
                this.qbank_nsv_report_noai.visibility = View.GONE
            } else {
                this.qbank_nsv_report_noai.visibility = View.VISIBLE
            }
        }
    }

    override fun getLayoutId2(): Int = R.layout.nqbank_activity_noaieport

    /**
     * The "reportguid" flag in the "qbank-setting" preferences starts false, so the guide
     * background color is used. The guide's click listener in initListener sets the flag to true,
     * and from then on the normal report color is returned.
     */
    override fun getBackgroundColorRes(): Int {
        return if (SPUtils.getInstance("qbank-setting").getBoolean("reportguid", false)) {
            R.color.qbank_daynight_report_11
        } else {
            R.color.qbank_a_99000000
        }
    }

    /**
     * Assigned only in createViewModel. Reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var reportViewModel: ReportViewModel

    /**
     * Runs on every report emission, including reloads after a retry. It takes reportId and
     * userPaperNumber from the entity, so later navigation calls use the loaded values rather than
     * only the intent extra.
     */
    @SuppressLint("SetTextI18n")
    private val reportObserver = Observer<ReportEntity> {
        it?.let {
            this.reportId = it.id
            userPaperNumber = it.userPaperId
            this.createShareView(it)
            this.qbank_tv_na_time.setText("交卷时间：${TimeUtils.millis2String(it.recordTime)}")
            this.qbank_tv_r_rate_rightrate.setText(StarRatingUtils.toScoreText(it.correct))
            // Replaces the 0.02 placeholder that initProgressBar sets, using the value computed by
            // the view model.
            this.qbank_qsp_r_rate_progressbr.setProgress(reportViewModel.calculateProgress(it))
            this.qbank_tv_na_maxscore.setText("${(StarRatingUtils.toScoreText(it.maxCorrect))}%")
            this.qbank_tv_na_ascore.setText("${(StarRatingUtils.toScoreText(it.avgCorrect))}%")
            this.qbank_tv_na_overstudent.setText("${(StarRatingUtils.toScoreText(it.overcome))}%")
            this.qbank_tv_na_s_diff.setText(it.difficulty.toString())
            this.qbank_iv_na_s_nan.setImageResource(reportViewModel.getDifficultyIcon(it.difficulty))
            this.qbank_tv_na_acenter_goon.visibility = View.VISIBLE
            this.qbank_tv_na_a_consoult.visibility = View.GONE
            this.qbank_tv_na_a_goon.visibility = View.GONE

            // Of the three continue/consult buttons, only the centered continue button stays
            // visible, and the guide overlay is anchored to it.
            this.qbank_gui_noai.showGuidAt(this.qbank_tv_na_acenter_goon, QbankReportGuidView.typeCenter)
            this.qbank_qv_na_cardview.setCardDataReport(it.answerSheetList)
            val rateList = it.correctArr
            // The chart and its container are shown only when correctArr has at least one entry. A
            // null or empty list hides both and skips drawCorrectLine.
            if (rateList == null || rateList.isEmpty()) {
                this.qbank_cl_line_na.visibility = View.GONE
                this.qbank_lc_na_line.visibility = View.GONE
            } else {
                this.qbank_cl_line_na.visibility = View.VISIBLE
                this.qbank_lc_na_line.visibility = View.VISIBLE
                drawCorrectLine(rateList)
            }
            // With zero or negative errorCount the wrong-answer resolution button is disabled and
            // greyed out, so onClick never reaches its branch. With one or more errors it is
            // enabled and colored again.
            if (it.errorCount <=0) {
                this.qbank_tv_na_wrongresolution.setEnabled(false)
                this.qbank_tv_na_wrongresolution.setBackgroundColor(this.getBaseContext().getResources().getColor(R.color.qbank_c_d4d4d4))
                this.qbank_tv_na_wrongresolution.setTextColor(this.getBaseContext().getResources().getColor(R.color.qbank_c_909399))
            } else {
                this.qbank_tv_na_wrongresolution.setEnabled(true)
                this.qbank_tv_na_wrongresolution.setBackgroundColor(this.getBaseContext().getResources().getColor(R.color.qbank_daynight_report_04))
                this.qbank_tv_na_wrongresolution.setTextColor(this.getBaseContext().getResources().getColor(R.color.qbank_c_ffffff))
            }

            // Sources 1 and 18 pass task 14. Every other source, including the default -1, passes
            // task 10.
            if (paperSource == 1 || paperSource == 18) {
                IntegralAExportHelper.getInstance().checkCompleteTask(14)
            } else {
                IntegralAExportHelper.getInstance().checkCompleteTask(10)
            }
        }
    }

    /**
     * A missing int extra defaults to -1. EventBus registration here is paired with unregister in
     * onDestroy. A registered sticky DayNightEntity is delivered right away. ShareImgHelper
     * receives this activity as its callback, so onSuccess and onError get the image save results.
     */
    override fun restoreState(bundle: Bundle?) {
        userPaperNumber = intent.getStringExtra("QBANK_USERPAPERNUMBER")
        paperSource = intent.getIntExtra("QBANK_PAPER_SOURCE", -1)
        classId = intent.getIntExtra("QBANK_CLASS_ID", -1)
        assetManager = assets
        typeface = Typeface.createFromAsset(assetManager, "fonts/Qbank-DINPro-Bold.otf")
        reportViewModel.loadReport(userPaperNumber)
        EventBus.getDefault().register(this)
        shareImgHelper = ShareImgHelper(context, this)
    }

    private fun setTypefaces() {
        this.qbank_tv_r_rate_rightrate.setTypeface(typeface)
        this.qbank_tv_r_rate_rightratesymbol.setTypeface(typeface)
        this.qbank_tv_na_s_diff.setTypeface(typeface)
    }

    /**
     * The ring starts at 0.02 so that a sliver is drawn until reportObserver sets the real
     * progress.
     */
    private fun initProgressBar() {
        this.qbank_qsp_r_rate_progressbr.setOutLineColor(0)
        this.qbank_qsp_r_rate_progressbr.setProgressColor(Color.BLACK)
        this.qbank_qsp_r_rate_progressbr.setProgressLineWidth(com.blankj.utilcode.util.SizeUtils.dp2px(13f))
        this.qbank_qsp_r_rate_progressbr.setProgressType(QbankCircleShadeProgressbar.ProgressType.COUNT)
        this.qbank_qsp_r_rate_progressbr.setProgress(0.02f)
    }

    /**
     * Stays -1 when the intent has no QBANK_PAPER_SOURCE. The same value is passed to every view
     * model navigation call and to ShareViewBuilder.
     */
    var paperSource: Int = -1
    var reportId: String? = null
    var classId: Int = -1
    lateinit var typeface: Typeface
    lateinit var assetManager: AssetManager
    /**
     * Null until the first report emission. Until then the share click does nothing for logged-in
     * users.
     */
    var shareView: View? = null
    lateinit var xAxis: XAxis
    lateinit var leftAxis: YAxis
    var userPaperNumber: String = ""


    /**
     * initChart assigns xAxis and leftAxis, which drawCorrectLine later needs.
     */
    override fun loadData() {
        initChart()
    }

    override fun initView(view: View?) {
        // The guide overlay is shown only until the user has dismissed it once, because the flag
        // is persisted in the guide's click listener.
        if (!SPUtils.getInstance("qbank-setting").getBoolean("reportguid", false)) {
            this.qbank_gui_noai.visibility = View.VISIBLE
        }
        this.setTypefaces()
        this.initProgressBar()
        this.qbank_qv_na_cardview.setPaperStatus(100)
    }

    override fun initListener() {
        this.qbank_ll_na_back.setOnClickListener {
            finish()
        }

        // Without a connection only a toast is shown. A logged-in user saves shareView as
        // "share_report_img.png", and the result arrives in onSuccess or onError. Users who are
        // not logged in are routed through shareBySource instead.
        this.qbank_ll_na_share.setOnClickListener {
            if (NetworkUtils.isConnected()) {
                if (QbankServerConfig.getInstance(this).isLogin) {
                    if (shareView != null) {
                        shareImgHelper.saveViewAsImage(shareView!!, "share_report_img.png")
                    }
                } else {
                    QbankBroadcaster.shareBySource(this, "SHARE_SOURCE_QBANK_REPORT")
                }
            } else {
                Toast.makeText(this.getBaseContext(), getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
            }
        }
        this.qbank_tv_na_a_goon.setOnClickListener(this)
        this.qbank_tv_na_acenter_goon.setOnClickListener(this)
        this.qbank_tv_na_a_consoult.setOnClickListener(this)
        this.qbank_qv_na_cardview.setOnItemClickListener(object : QbankAnswerCardView.AnswerCardItemListener {
            override fun onItemClick(view: View, position: Int, titles: TitleEntity?) {
                // titles is force-unwrapped, so a card click that passes a null TitleEntity
                // throws.
                reportViewModel.openAnswerCard(this@QbankNoAIReportActivity.getBaseContext(), titles!!.titleId, reportId.toString(), userPaperNumber, paperSource, classId, null)
            }
        })
        this.qbank_tv_na_allresolution.setOnClickListener(this)
        this.qbank_tv_na_wrongresolution.setOnClickListener(this)
        // Dismissing the guide hides the overlay and switches the status bar to the report color.
        // It also stores the flag, so neither the overlay nor the guide background from
        // getBackgroundColorRes comes back on later visits.
        this.qbank_gui_noai.setOnClickListener {
            this.qbank_gui_noai.visibility = View.GONE
            immersionBar.statusBarColor(R.color.qbank_daynight_report_11)
            immersionBar.init()
            SPUtils.getInstance("qbank-setting").put("reportguid", true)
        }
    }

    /**
     * Draws x labels at the bottom with 5 forced labels. The left axis draws no labels, only 6
     * dashed grid lines from 0 to maxValue (100 here until drawCorrectLine overrides it). The
     * right axis and the legend are turned off.
     */
    private fun initChart() {
        this.qbank_lc_na_line.setGridBackgroundColor(0)
        this.qbank_lc_na_line.setTouchEnabled(false)
        val description = this.qbank_lc_na_line.getDescription()
        description.isEnabled = false
        this.qbank_lc_na_line.setPinchZoom(true)
        this.qbank_lc_na_line.setNoDataText("暂无数据")
        this.xAxis = this.qbank_lc_na_line.getXAxis()
        this.xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        val sp12 = 12f
        this.xAxis.setTextSize(sp12)
        this.xAxis.setTextColor(this.getBaseContext().getResources().getColor(R.color.qbank_daynight_report_09))
        this.xAxis.setDrawGridLines(false)
        this.xAxis.setDrawAxisLine(false)
        this.xAxis.setAxisMinimum(0f)
        this.xAxis.setAxisLineColor(-0x1)
        this.xAxis.setAxisLineWidth(1f)
        this.xAxis.setGranularity(5f)
        this.xAxis.setAvoidFirstLastClipping(true)
        val dp10 = 10f
        this.xAxis.setXOffset(dp10)
        this.xAxis.setYOffset(dp10)
        this.xAxis.setLabelCount(5, true)
        this.leftAxis = this.qbank_lc_na_line.getAxisLeft()
        this.leftAxis.setDrawAxisLine(false)
        this.leftAxis.setDrawGridLines(true)
        // A color of 0 is fully transparent, and labels are disabled on the next line as well.
        this.leftAxis.setTextColor(0)
        this.leftAxis.setDrawLabels(false)
        val granularity = 30f
        this.leftAxis.setSpaceTop(granularity)
        this.leftAxis.setLabelCount(6, true)
        this.leftAxis.setDrawZeroLine(true)
        this.leftAxis.setGranularityEnabled(false)
        this.leftAxis.setGridColor(this.getBaseContext().getResources().getColor(R.color.qbank_c_cfcfcf))
        this.leftAxis.enableGridDashedLine(10f, 10f, 0f)
        this.leftAxis.setAxisMaximum(maxValue)
        this.leftAxis.setAxisMinimum(0f)
        val rightAxis = this.qbank_lc_na_line.getAxisRight()
        rightAxis.isEnabled = false
        val l = this.qbank_lc_na_line.getLegend()
        l.isEnabled = false
    }

    lateinit var shareImgHelper: ShareImgHelper
    /**
     * Used only by initChart. drawCorrectLine sets the axis maximum directly and leaves this field
     * at 100.
     */
    private var maxValue = 100f

    /**
     * Point i is placed at x = i + 1, so the x axis minimum of 0 leaves a gap before the first
     * point. For example, correct values 60, 80 and 70 become points (1,60), (2,80) and (3,70).
     */
    fun drawCorrectLine(rateList: List<ReportEntity.Correc>) {
        val values = ArrayList<Entry>()
        for (i in rateList.indices) {
            values.add(Entry((i + 1).toFloat(), rateList[i].correct))
        }
        this.leftAxis.setAxisMaximum(reportViewModel.calculateMaxValue(rateList))
        // When the chart already holds a data set, for example after a reload, the new entries
        // replace those of the first set. Both the data and the chart must be notified before
        // invalidate, or the old bounds would be kept. Otherwise a styled set is built and
        // attached.
        if (this.qbank_lc_na_line.getData() != null && this.qbank_lc_na_line.getData().dataSetCount > 0) {
            (this.qbank_lc_na_line.getData().getDataSetByIndex(0) as LineDataSet).setValues(values)
            (this.qbank_lc_na_line.getData()).notifyDataChanged()
            this.qbank_lc_na_line.notifyDataSetChanged()
            this.qbank_lc_na_line.invalidate()
        } else {
            val set1: LineDataSet
            set1 = LineDataSet(values, "DataSet 1")
            set1.setAxisDependency(YAxis.AxisDependency.LEFT)
            set1.setColor(this.getBaseContext().getResources().getColor(R.color.qbank_daynight_report_15))
            set1.setCircleColor(this.getBaseContext().getResources().getColor(R.color.qbank_daynight_report_03))
            val circleRadius = 1f
            set1.setLineWidth(circleRadius)
            set1.setCircleRadius(2.5f)
            val data = LineData(set1)
            data.setValueTextColor(this.getBaseContext().getResources().getColor(R.color.qbank_daynight_report_05))
            val textSize = 12f
            data.setValueTextSize(textSize)
            data.setValueFormatter(ChartValueFormatter())
            this.qbank_lc_na_line.setData(data)
            this.qbank_lc_na_line.invalidate()
        }
    }

    /**
     * Consult and both continue buttons require a connection; the two resolution buttons open
     * without a check. If no report has arrived yet, reportId is null and toString passes the text
     * "null".
     */
    override fun onClick(view: View?) {
        val viewId = view?.id
        if (viewId == R.id.qbank_tv_na_a_consoult) {
            if (NetworkUtils.isConnected()) {
                QbankBroadcaster.startConsult("c_report")
            } else {
                Toast.makeText(this.getBaseContext(), getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
            }
        } else
            if (viewId == R.id.qbank_tv_na_a_goon || viewId == R.id.qbank_tv_na_acenter_goon) {
                if (NetworkUtils.isConnected()) {
                    // Forwards the QBANK_WORK_CLASS extra (default -1) and then closes the report
                    // so it is not left under the exercise.
                    reportViewModel.continueExercise(this.getBaseContext(), reportId.toString(), userPaperNumber, paperSource, classId, null, null, this.getIntent().getIntExtra("QBANK_WORK_CLASS", -1))
                    finish()
                } else {
                    Toast.makeText(this.getBaseContext(), getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
                }
            } else if (viewId == R.id.qbank_tv_na_allresolution) {
                reportViewModel.openAllResolution(this.getBaseContext(), reportId.toString(), userPaperNumber, paperSource, classId, null)
            } else if (viewId == R.id.qbank_tv_na_wrongresolution) {
                reportViewModel.openWrongResolution(this.getBaseContext(), reportId.toString(), userPaperNumber, paperSource, classId, null)
            }
    }

    /**
     * A null value throws because of the force-unwrap. A true value opens a GuideDialog whose
     * retry reloads the report. The value is then reset to false, so observing the same LiveData
     * again (for example after recreate) does not show the dialog a second time; the false
     * emission does nothing here.
     */
    private val dialogObserver = Observer<Boolean> { aBoolean ->
        if (aBoolean!!) {
            val guideDialog = GuideDialog(this@QbankNoAIReportActivity)
            guideDialog.setListener(object : GuideDialog.DismissListener {
                override fun onRetry(dialog: DialogInterface) {
                    reportViewModel.loadReport(userPaperNumber)
                }
            })
            guideDialog.show()
            reportViewModel.dialogLiveData.value = false
        }

    }

    /**
     * ViewModelProviders returns the same ReportViewModel after recreate(), so isDayNightChanged
     * and the LiveData values survive the switch. The observers are bound to this activity's
     * lifecycle.
     */
    override fun createViewModel(): QbankBaseViewModel {
        reportViewModel = ViewModelProviders.of(this).get(ReportViewModel::class.java)
        reportViewModel.reportLiveData.observe(this, reportObserver)
        reportViewModel.contentLiveData.observe(this, contentObserver)
        reportViewModel.dialogLiveData.observe(this, dialogObserver)
        return reportViewModel
    }

    /**
     * 夜间模式切换
     */
    @Subscribe(sticky = true)
    fun onDayNightEvent(dayNightEntity: DayNightEntity) {
        //是否已执行过切换操作
        if (!reportViewModel.isDayNightChanged) {
            // The flag is kept in the view model so that the recreated instance, which registers
            // again and may receive the event, does not recreate a second time. onResume clears it
            // so a later switch recreates again.
            reportViewModel.isDayNightChanged = true
            recreate()
        }
        //执行切换后发送消息给所有订阅了该事件的界面
        EventBus.getDefault().removeStickyEvent(dayNightEntity)
    }

    /**
     * Reloads with the current userPaperNumber, which may already have been replaced by the loaded
     * report's userPaperId.
     */
    override fun onRetry() {
        super.onRetry()
        reportViewModel.loadReport(userPaperNumber)
    }

    override fun onResume() {
        super.onResume()
        reportViewModel.isDayNightChanged = false
    }

    /**
     * The null checks guard against the synthetic view lookups returning null once the views are
     * gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        if (this.qbank_qv_na_cardview != null) {
            this.qbank_qv_na_cardview.clearCards()
        }
        if (this.qbank_lc_na_line != null) {
            this.qbank_lc_na_line.clear()
        }
    }

    /**
     * Rebuilt on each report emission, so a share always uses the most recently loaded report.
     */
    fun createShareView(report: ReportEntity) {
        shareView = ShareViewBuilder(context).build(report, paperSource)
    }

    override fun onSuccess(imgPath: String?) {
        QbankBroadcaster.shareImage(imgPath)
    }

    override fun onError() {

    }
}
