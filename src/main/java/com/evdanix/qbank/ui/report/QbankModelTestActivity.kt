/*
 * Shows the result report for one submitted paper, identified by the userPaperNumber and other
 * values passed as intent extras. restoreState copies those extras into fields and asks
 * ModelTestViewModel to load the report. The report comes back through LiveData to reportObserver,
 * which fills the header, dashboard, answer card, share view and weak-point blocks. Two more
 * observers toggle the scroll view and a guide dialog. Click handlers turn the stored fields into
 * QbankIntentBuilder launches for analysis, redoing the paper, weak-point practice and ranking.
 * The report is requested again on onResume and onRetry, and from the guide dialog's retry.
 */
package com.evdanix.qbank.ui.report

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.evdanix.module_frame.integral.IntegralAExportHelper
import com.evdanix.qbank.R
import com.evdanix.qbank.api.QbankAppInfo
import com.evdanix.qbank.api.QbankIntentBuilder
import com.evdanix.qbank.api.QbankUserHelper
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.bean.report.ReportEntity
import com.evdanix.qbank.ui.report.viewmodel.ModelTestViewModel
import com.evdanix.qbank.utils.NumberUtils
import com.evdanix.qbank.utils.QbankBroadcaster
import com.evdanix.qbank.utils.StarRatingUtils
import com.evdanix.qbank.utils.share.ShareViewBuilder
import com.evdanix.qbank.utils.share.ShareCallback
import com.evdanix.qbank.utils.share.ShareImgHelper
import com.evdanix.qbank.view.CommonDialog
import com.evdanix.qbank.view.GuideDialog
import com.evdanix.qbank.view.answercard.QbankAnswerCardView

import kotlinx.android.synthetic.main.nqbank_activity_modeltest.*

import java.math.BigDecimal

class QbankModelTestActivity : QbankBaseActivity() ,ShareCallback{
    /**
     * Assigned in createViewModel and used by restoreState, onRetry, onResume, the observers and
     * the click handlers, so it must be set before any of them run or lateinit access throws.
     */
    lateinit var mViewModel:ModelTestViewModel
    /**
     * Created in restoreState with this activity as its ShareCallback, so the outcome of
     * saveViewAsImage comes back to onSuccess or onError below.
     */
    lateinit var shareImgHelper: ShareImgHelper
    /**
     * 分享报告的view
     */
    var shareView: View? = null
    /**
     * 考场id
     */
    var examId: Long? = null
        private set
    /**
     * userPaperNumber
     */
    var userPaperNumber: String? = null
    /**
     * 报告id
     */
    var reportId: String = ""
    /**
     * 报告名字
     */
    var reportName: String = ""
    /**
     * paperSource
     */
    var paperSource: Int = -1
        /**
         * Only restoreState writes this, from QBANK_PAPER_SOURCE with default 0, so -1 lasts only
         * until then; reportObserver checks it for 1 or 18, and every analysis or redo launch
         * passes it as the source.
         */
        private set
    var classifyId: String = ""
        /**
         * Read from QBANK_CLASSIFY_ID; it goes to the share view builder, the ranking screen and
         * every intent this screen launches.
         */
        private set
    /**
     * mock_type，默认是1
     */
    var mockType: Int = 1
        /**
         * Read from qbank_mock_type, which also falls back to 1 when absent, and forwarded
         * unchanged to each launched screen.
         */
        private set
    /**
     * 易错考点
     */
    var pointInfo: ReportEntity.PointInfo? = null

    /**
     * Scopes the ViewModel to this activity and registers all three observers with the activity as
     * lifecycle owner, so updates arrive only while the screen is started and the observers are
     * removed on destroy.
     */
    override fun createViewModel(): QbankBaseViewModel {
        mViewModel=ViewModelProviders.of(this).get(ModelTestViewModel::class.java)
        /**
         * 获取数据
         */
        mViewModel.reportLiveData().observe(this, reportObserver)
        mViewModel.contentHiddenLiveData().observe(this, scrollViewObserver)
        mViewModel.guideLiveData().observe(this, guideObserver)
        return mViewModel
    }

    /**
     * Null reports are ignored. A report updates the header and stats, and keeps its id and name
     * for the ranking and redo buttons.
     */
    private val reportObserver = object : Observer<ReportEntity?> {
        override fun onChanged(report: ReportEntity?) {
            report?.let {
                reportId = it.id
                reportName = it.name
                // The bottom buttons stay hidden until a report has been delivered at least once.
                bottombtn.visibility = View.VISIBLE
                showReportView(it)
                qbank_report_exam_game_time.text ="交卷时间：${TimeUtils.millis2String(it.recordTime)}"
                qbank_report_exam_game_dashboard.setTargetValue(it.correct,it.score)
                qbank_report_exam_game_my_ranking.text =mViewModel.rankingText(it.ranking,it.totleNum)
                qbank_report_exam_game_point_num.text =it.pointCount.toString()
                // Only pointLevel 1 picks the level1 text; every other value, including 0, shows
                // level2.
                if (it.pointLevel == 1){
                    qbank_report_exam_game_point_grade.text = baseContext.getString(R.string.qbank_report_modeltest_level1)
                }else{
                    qbank_report_exam_game_point_grade.text = baseContext.getString(R.string.qbank_report_modeltest_level2)
                }
                qbank_report_exam_game_title_num.text=it.count.toString()
                qbank_report_exam_game_use_time.text= mViewModel.useTimeText(it.totleTime)
                // Full mark means correct equals score. For example, 100 and 100 hides the
                // accuracy breakdown, while 80 and 100 shows it.
                showAccuracyOrFullMark(it.correct==it.score,it)
                qbank_qcv_modeltest_card.setCardDataReport(it.answerSheetList)
                // Runs on every delivered report, including the reloads from onResume. Paper
                // source 1 or 18 sends 14 to checkCompleteTask, and any other source sends 10.
                if(paperSource==1||paperSource==18){
                    IntegralAExportHelper.getInstance().checkCompleteTask(14)
                }else{
                    IntegralAExportHelper.getInstance().checkCompleteTask(10)
                }
            }
        }
    }
    /**
     * 确定滚动布局是否显示
     */

    private val scrollViewObserver = object : Observer<Boolean?> {
        // True hides the report scroll view and false shows it; null leaves the current visibility
        // as it is.
        override fun onChanged(isShow: Boolean?) {
            isShow?.let {
                if (it){
                    qbank_sv_modeltest.visibility = View.GONE
                }else{
                    qbank_sv_modeltest.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Reads the launch extras and then starts the report request. A missing exam id becomes 0, a
     * missing paper source 0 and a missing mock type 1. The request uses mViewModel, so it relies
     * on createViewModel having run first.
     */
    override fun restoreState(savedInstanceState: Bundle?) {
        examId=intent.getLongExtra("QBANK_EXAM_ID",0L)
        userPaperNumber = intent.getStringExtra("QBANK_USERPAPERNUMBER")
        paperSource = intent.getIntExtra("QBANK_PAPER_SOURCE",0)
        classifyId = intent.getStringExtra("QBANK_CLASSIFY_ID")
        mockType = intent.getIntExtra("qbank_mock_type",1)
        shareImgHelper = ShareImgHelper(context,this)
        /**
         * 网络请求
         */
        mViewModel.loadReport(userPaperNumber)
    }

    override fun getLayoutId2(): Int = R.layout.nqbank_activity_modeltest


    override fun initView(savedInstanceState: View?) {
        // Puts the answer card in status 100, the same code passed as the third QbankIntentBuilder
        // argument when opening analysis below, and shows the card's top line.
        qbank_qcv_modeltest_card.setPaperStatus(100)
        qbank_qcv_modeltest_card.setTopLineVisible(View.VISIBLE)
    }

    override fun initListener() {
        qbank_modeltest_back.setOnClickListener { finish() }//返回
        // Sharing needs a network connection and a shareView built by showReportView. Before the
        // first report, a tap does nothing; without a network it only shows a toast. The saved
        // file is named share_report_img.png, and the result arrives asynchronously in onSuccess
        // or onError.
        share_report.setOnClickListener {
            if(NetworkUtils.isConnected()){
                shareView?.let {
                    shareImgHelper.saveViewAsImage(it,"share_report_img.png")
                }
            }else{
                Toast.makeText(baseContext,getString(R.string.qbank_nonetwork_toast),Toast.LENGTH_SHORT).show()
            }
        } // 分享
        qbank_report_exam_game_ranking.setOnClickListener {
            // Passes reportId and reportName as reportObserver last stored them, so a tap before
            // any report arrives sends their initial values.
            mViewModel.openRanking(baseContext,userPaperNumber,reportId,examId!!,classifyId,reportName,mockType)
        }//排名
        // VIP users go straight to weak-point practice using the pointInfo that
        // showAccuracyOrFullMark stored, and nothing happens if none was stored. Logged-in non-VIP
        // users get a consult dialog, and users who are not logged in get a toast.
        qbank_report_exam_game_tv_custom.setOnClickListener {
            //是否是会员 true:是会员
            if(QbankUserHelper.isVip()){
                pointInfo?.let {
                    //去做题
                    val intentBuilder = QbankIntentBuilder(baseContext,22,it.lastDoStatus)
                    intentBuilder.setExamId(examId!!)
                    intentBuilder.setQbankId(it.id.toString())
                    intentBuilder.setPaperNumber(it.lastDoUserPaperId)
                    intentBuilder.setClassifyId(classifyId)
                    intentBuilder.setExamGameEndTime(intent.getLongExtra("QBANK_EXAM_GAME_ENDTIME", -1))
                    intentBuilder.setMockType(mockType)
                    intentBuilder.launch()
                }
            }
            else{
                //学员
                if(QbankAppInfo.isLogin()){//是有账号
                    //弹窗
                    val dialog = CommonDialog(this@QbankModelTestActivity)
                    dialog.withMessageText("购课学员可享受此功能!")
                    dialog.withStyle(2)
                    dialog.withLeftText("取消")
                    dialog.withCancelable(true)
                    dialog.withRightText("咨询")
                    dialog.withDualActionListener(ConsultDialogListener())
                    dialog.show()
                }else{//无账号
                    showToast("暂未开通咨询功能")
                }
            }
        }
        qbank_qcv_modeltest_card.setOnItemClickListener(object : QbankAnswerCardView.AnswerCardItemListener{
            // A null title is ignored. Otherwise it opens analysis (mode 1, status 100) for this
            // paper and jumps to the tapped title by its titleId.
            override fun onItemClick(view: View, pos: Int, titleBean: TitleEntity?) {
                titleBean?.let {
                    //解析
                    val intentBuilder = QbankIntentBuilder(baseContext,paperSource,100)
                    intentBuilder.setExamId(examId!!)
                    intentBuilder.setJumpTitleId(titleBean.titleId)
                    intentBuilder.setPaperNumber(userPaperNumber!!)
                    intentBuilder.setClassifyId(classifyId)
                    intentBuilder.setAnalysisMode(1)
                    intentBuilder.setExamGameEndTime(intent.getLongExtra("QBANK_EXAM_GAME_ENDTIME", -1))
                    intentBuilder.setMockType(mockType)
                    intentBuilder.launch()
                }
            }
        })
        toCheck.setOnClickListener {
            // Same analysis launch as the answer card tap but without a jump title id.
            val intentBuilder = QbankIntentBuilder(baseContext,paperSource,100)
            intentBuilder.setExamId(examId!!)
            intentBuilder.setPaperNumber(userPaperNumber!!)
            intentBuilder.setClassifyId(classifyId)
            intentBuilder.setAnalysisMode(1)
            intentBuilder.setMockType(mockType)
            intentBuilder.setExamGameEndTime(intent.getLongExtra("QBANK_EXAM_GAME_ENDTIME", -1))
            intentBuilder.launch()
        } //查看解析
        lianxiAgain.setOnClickListener {
            // The first tap ever, tracked by SP_QBANK_IS_THE_FIRST_TIME in the qbank-setting store
            // with default true, only shows a guide image. The flag is then cleared, so only later
            // taps start a new round.
            if(SPUtils.getInstance("qbank-setting").getBoolean("SP_QBANK_IS_THE_FIRST_TIME", true)){
                val guide = ImageView(context)
                guide.setImageResource(R.drawable.nqbank_report_exam_game_guide)
                // Focusable popup that is touchable outside and has a background drawable set, so
                // a touch outside the image can dismiss it.
                val guidePopupWindow = PopupWindow(guide, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true)
                guidePopupWindow.isOutsideTouchable = true
                guidePopupWindow.isFocusable = true
                guidePopupWindow.setBackgroundDrawable(BitmapDrawable())
                // showAsDropDown places the popup below the anchor, so a y offset of minus (height
                // + 280) moves it above. For example, a 120 px button gives -400, which puts the
                // popup's top 280 px above the button's top; x is shifted 100 px left.
                guidePopupWindow.showAsDropDown(lianxiAgain, -100, -(lianxiAgain.height + 280))
                SPUtils.getInstance("qbank-setting").put("SP_QBANK_IS_THE_FIRST_TIME", false)
            }
            else {
                //练习再来一组
                val intentBuilder = QbankIntentBuilder(baseContext, paperSource,-1)
                intentBuilder.setQbankId(reportId)
                intentBuilder.setExamId(examId!!) //  考试id
                intentBuilder.setPaperNumber(userPaperNumber!!)  // userPaperNumber
                intentBuilder.setClassifyId(classifyId)   // 分类id
                intentBuilder.setAnalysisMode(-1)
                intentBuilder.setMockType(mockType)
                intentBuilder.setExamGameEndTime(intent.getLongExtra("QBANK_EXAM_GAME_ENDTIME", -1))
                intentBuilder.launch()
                finish()
            }

        } //练习再来一组
    }



    /**
     * Forwards the string that saveViewAsImage reports to the broadcaster's shareImage; failures
     * reach the empty onError and are not shown to the user.
     */
    override fun onSuccess(shareImgUrl: String?) {
        QbankBroadcaster.shareImage(shareImgUrl)
    }

    override fun onError() {
    }

    /**
     * Loading is done by restoreState, onResume and onRetry instead of here.
     */
    override fun loadData() {

    }

    /**
     * 重新请求
     */
    override fun onRetry() {
        // Requests the same paper's report again, which delivers a new value through
        // reportObserver.
        super.onRetry()
        mViewModel.loadReport(userPaperNumber)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the stats and the weak-point button text are refreshed after
        // returning from practice or analysis.
        mViewModel.loadReport(userPaperNumber)
    }
    /**
     * 引导图展示
     */
    private val guideObserver = object : Observer<Boolean?> {
        override fun onChanged(it: Boolean?) {
            // On true, shows the guide dialog, whose retry reloads the report, and then sets the
            // LiveData back to false so a redelivery does not show it again; the resulting false
            // update does nothing.
            if (it!!){
                val dialog=GuideDialog(this@QbankModelTestActivity)
                dialog.setListener(object : GuideDialog.DismissListener {
                    override fun onRetry(dialog: DialogInterface) {
                        mViewModel.loadReport(userPaperNumber)
                    }
                })
                dialog.show()
                mViewModel.guideLiveData().value=false
            }
        }
    }
    /**
     * 满分时显示的view
     */
    fun showAccuracyOrFullMark(judgeFullMark:Boolean,report: ReportEntity){
        // On full mark, only the full-mark view is shown, and the accuracy block and all six item
        // views are hidden. In that branch pointInfo is not touched and keeps any earlier value.
        if (judgeFullMark){
            qbank_report_exam_game_cl.visibility=View.GONE
            qbank_report_exam_game_full_mark.visibility=View.VISIBLE
            qbank_report_exam_game_iv_accuracy.visibility=View.GONE
            qbank_report_exam_game_tv_accuracy_item1.visibility=View.GONE
            qbank_report_exam_game_tv_accuracy_item2.visibility=View.GONE
            qbank_report_exam_game_tv_accuracy_item3.visibility=View.GONE
            qbank_report_exam_game_tv_accuracy_item4.visibility=View.GONE
            qbank_report_exam_game_tv_accuracy_item5.visibility=View.GONE
            qbank_report_exam_game_tv_accuracy_item6.visibility=View.GONE
        }else{
            qbank_report_exam_game_cl.visibility=View.VISIBLE
            qbank_report_exam_game_full_mark.visibility=View.GONE
            qbank_report_exam_game_iv_accuracy.visibility=View.VISIBLE
            qbank_report_exam_game_tv_accuracy_item1.visibility=View.VISIBLE
            qbank_report_exam_game_tv_accuracy_item2.visibility=View.VISIBLE
            qbank_report_exam_game_tv_accuracy_item3.visibility=View.VISIBLE
            qbank_report_exam_game_tv_accuracy_item4.visibility=View.VISIBLE
            qbank_report_exam_game_tv_accuracy_item5.visibility=View.VISIBLE
            qbank_report_exam_game_tv_accuracy_item6.visibility=View.VISIBLE
            // Every item first gets its empty-style background, so items with no matching
            // pointInfos entry keep the empty look. Item 1 has no background swap.
            qbank_report_exam_game_tv_accuracy_item2.background= baseContext.resources.getDrawable(R.drawable.nqbank_report_exam_game_accuracy_null_item2)
            qbank_report_exam_game_tv_accuracy_item3.background= baseContext.resources.getDrawable(R.drawable.nqbank_report_exam_game_accuracy_null_item3)
            qbank_report_exam_game_tv_accuracy_item4.background= baseContext.resources.getDrawable(R.drawable.nqbank_report_exam_game_accuracy_null_item4)
            qbank_report_exam_game_tv_accuracy_item5.background= baseContext.resources.getDrawable(R.drawable.nqbank_report_exam_game_accuracy_null_item5)
            qbank_report_exam_game_tv_accuracy_item6.background= baseContext.resources.getDrawable(R.drawable.nqbank_report_exam_game_accuracy_null_item6)
            report.pointInfo.let {pointInfo ->
                if (pointInfo != null) {
                    // Stored for the weak-point button. A null pointInfo hides both the weak-point
                    // text and its button.
                    this.pointInfo = pointInfo
                    qbank_report_exam_game_tv_fallibility.visibility=View.VISIBLE
                    qbank_report_exam_game_tv_custom.visibility=View.VISIBLE
                    val accuracyText = pointInfo.accuracy.toString()
                    // Goes through BigDecimal built from the value's string before formatNumber.
                    // The text is the 4-character label, two spaces, the name, a space, the
                    // formatted number and "%".
                    val accuracy = BigDecimal(accuracyText)
                    val result = "易错考点  " + pointInfo.name + " " + NumberUtils.formatNumber(accuracy.toDouble()) + "%"
                    val ssb = SpannableString(result)
                    val colorA = Color.parseColor("#D6D4DE")
                    // Characters 0 to 4 cover exactly the label, which gets the fixed color.
                    // Everything from index 4 to the end, including the spaces, name and
                    // percentage, is bold.
                    ssb.setSpan(ForegroundColorSpan(colorA), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    //粗体表达
                    ssb.setSpan(StyleSpan(Typeface.BOLD), 4, ssb.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    qbank_report_exam_game_tv_fallibility.text=ssb
                    // Status 2 selects the goon text and 100 the finish text; any other status
                    // selects the start text.
                    if(pointInfo.lastDoStatus==2){
                        qbank_report_exam_game_tv_custom.text=baseContext.getString(R.string.qbank_report_modeltest_markt_goon)
                    }else if(pointInfo.lastDoStatus==100){
                        qbank_report_exam_game_tv_custom.text=baseContext.getString(R.string.qbank_report_modeltest_markt_finish)
                    }else{
                        qbank_report_exam_game_tv_custom.text=baseContext.getString(R.string.qbank_report_modeltest_markt_start)
                    }
                }else{
                    qbank_report_exam_game_tv_fallibility.visibility=View.GONE
                    qbank_report_exam_game_tv_custom.visibility=View.GONE
                }
            }

            // Fills up to six items in order from the first six entries, each as the pointNameText
            // result, then toScoreText of the rate, then "%". Items 2 to 6 also get the filled
            // background. With 3 entries, items 1 to 3 are filled while 4 to 6 keep the empty
            // background and their earlier text. Entries after the sixth are ignored, and a null
            // list leaves every item unfilled.
            report.pointInfos.let {pointInfos ->
                if (pointInfos != null) {
                    if (pointInfos.size >= 1){

                        qbank_report_exam_game_tv_accuracy_item1.text="${mViewModel.pointNameText(pointInfos[0].getPointName())}${StarRatingUtils.toScoreText(pointInfos[0].getAccuracRate())}%"
                    }
                    if (pointInfos.size >= 2){
                        qbank_report_exam_game_tv_accuracy_item2.background = baseContext.resources.getDrawable(R.drawable.nqbank_report_exam_game_accuracy_item2)
                        qbank_report_exam_game_tv_accuracy_item2.text= "${mViewModel.pointNameText(pointInfos[1].getPointName())}${StarRatingUtils.toScoreText(pointInfos[1].getAccuracRate())}%"
                    }
                    if (pointInfos.size >= 3){
                        qbank_report_exam_game_tv_accuracy_item3.background = baseContext.resources.getDrawable(R.drawable.nqbank_report_exam_game_accuracy_item3)
                        qbank_report_exam_game_tv_accuracy_item3.text=   "${mViewModel.pointNameText(pointInfos[2].getPointName())}${StarRatingUtils.toScoreText(pointInfos[2].getAccuracRate())}%"
                    }
                    if (pointInfos.size >= 4){
                        qbank_report_exam_game_tv_accuracy_item4.background = baseContext.resources.getDrawable(R.drawable.nqbank_report_exam_game_accuracy_item4)
                        qbank_report_exam_game_tv_accuracy_item4.text=   "${mViewModel.pointNameText(pointInfos[3].getPointName())}${StarRatingUtils.toScoreText(pointInfos[3].getAccuracRate())}%"
                    }
                    if (pointInfos.size >= 5){
                        qbank_report_exam_game_tv_accuracy_item5.background = baseContext.resources.getDrawable(R.drawable.nqbank_report_exam_game_accuracy_item5)
                        qbank_report_exam_game_tv_accuracy_item5.text=   "${mViewModel.pointNameText(pointInfos[4].getPointName())}${StarRatingUtils.toScoreText(pointInfos[4].getAccuracRate())}%"
                    }
                    if (pointInfos.size >= 6){
                        qbank_report_exam_game_tv_accuracy_item6.background = baseContext.resources.getDrawable(R.drawable.nqbank_report_exam_game_accuracy_item6)
                        qbank_report_exam_game_tv_accuracy_item6.text=  "${mViewModel.pointNameText(pointInfos[5].getPointName())}${StarRatingUtils.toScoreText(pointInfos[5].getAccuracRate())}%"
                    }

                }
            }
        }
    }

    /**
     * Runs on each delivered report. It rebuilds the share view from the report and classifyId and
     * replaces all children of share_view_content, so the share button always saves the latest
     * view.
     */
    fun showReportView(report: ReportEntity) {
        report_title.text=report.name
        shareView = ShareViewBuilder(context).build(report, classifyId)
        share_view_content.removeAllViews()
        share_view_content.addView(shareView)
    }
}
