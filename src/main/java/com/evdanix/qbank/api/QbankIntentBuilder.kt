/*
 * Collects paper launch parameters through chained setters, then launch picks an answer,
 * introduction, selection or report screen from paperSource and paperState and starts it with
 * FLAG_ACTIVITY_NEW_TASK. Apart from context, source and state, every field starts at a sentinel
 * that means unset: -1 for numbers, null for references, false for syncData. launch chooses the
 * target class and its ID extras, then passes the intent to buildIntent, which adds shared extras
 * and checks the fields each source needs. If a check fails, buildIntent shows a Toast and returns
 * null, so nothing starts. The setters only store values, so they can be called in any order
 * before launch.
 */
package com.evdanix.qbank.api

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.Toast

import com.evdanix.qbank.ui.answer.QbankAnswerActivity
import com.evdanix.qbank.ui.answer.QbankSimpleAnswerActivity
import com.evdanix.qbank.ui.answer.QbankTypeIntroductionActivity
import com.evdanix.qbank.ui.answer.QbankYaTiSeleteActivity
import com.evdanix.qbank.ui.report.QbankAIReportActivity
import com.evdanix.qbank.ui.report.QbankExamReportActivity
import com.evdanix.qbank.ui.report.QbankModelTestActivity
import com.evdanix.qbank.ui.report.QbankNoAIReportActivity
import com.evdanix.qbank.ui.report.QbankPractiseReportActivity

import java.util.HashMap

/**
 * 启动的Intent封装类
 * @param context
 * @param paperSource 启动的类型
 * @param paperState 试卷状态
 */
class QbankIntentBuilder(context: Context, paperSource: Int, paperState: Int) {

    /**
     * Used both to build the intents and to show the Toasts; FLAG_ACTIVITY_NEW_TASK lets
     * startActivity work from a context that is not an activity.
     */
    private val context:Context
    private val paperSource: Int //1家庭作业，4每日一练，9模考大赛，18ＡＩ家庭作业，20:题型集训，-100/-101收藏错题
    /**
     * launch may overwrite this with -1, and buildIntent sends the overwritten value as
     * QBANK_PAPER_STATE.
     */
    private var paperState: Int //-1去答题， 100去报告
    private var jumpTitleId:Long
    private var qbankId: String? = null
    private var paperNumber: String? = null
    private var classInfo: HashMap<*,*>? = null
    private var txjxInfo: HashMap<*,*>? = null
    private var classifyId: String? = null
    private var syncData: Boolean = false
    private var paperName: String? = null
    private var examId: Long = 0
    private var mockType: Int = 0
    /**
     * Unlike the other numbers, which buildIntent compares with != -1, this is checked with > -1,
     * so any negative value counts as missing and 0 is accepted.
     */
    private var classId: Int = 0
    private var examGameEndTime: Long = 0
    /**
     * In state 100, any value other than -1 sends the user to QbankAnswerActivity, and only 2 adds
     * QBANK_WRONG_ANALYSIS.
     */
    private var analysisMode: Int = 0  //-1 默认值   2.错题解析
    private var pointId: Long = 0
    private var listType: Int = 0
    private var workClass: Int = 0
    private var topicId:Int = 0

    /**
     * The 0 and false defaults above are replaced here, so -1 rather than 0 is the unset marker
     * that launch and buildIntent test for, and 0 stays a valid caller value.
     */
    init {
        this.context = context
        this.paperSource = paperSource
        this.paperState = paperState
        this.jumpTitleId = -1
        this.qbankId = null
        this.paperNumber = null
        this.classInfo = null
        this.txjxInfo = null
        this.classifyId = null
        this.syncData = false
        this.paperName = null
        this.examId = -1
        this.mockType = -1
        this.classId = -1
        this.examGameEndTime = -1
        this.analysisMode = -1
        this.pointId = -1
        this.listType = -1
        this.workClass = -1
        this.topicId = -1
    }

    /**
     * 题的名字跳转id
     */
    fun setJumpTitleId(jumpTitleId: Long): QbankIntentBuilder {
        this.jumpTitleId = jumpTitleId
        return this
    }

    /**
     * 在线题库id
     */
    fun setQbankId(qbankId: String?): QbankIntentBuilder {
        this.qbankId = qbankId
        return this
    }

    /**
     * 各种考试id
     */
    fun setExamId(examId: Long): QbankIntentBuilder {
        this.examId = examId
        return this
    }
    /**
     * 试卷number
     */
    fun setPaperNumber(paperNumber: String?): QbankIntentBuilder {
        this.paperNumber = paperNumber
        return this
    }

    /**
     * 收藏错题类型
     */
    fun setListType(listType: Int): QbankIntentBuilder {
        this.listType = listType
        return this
    }

    /**
     * 作业 来源
     */
    fun setWorkClass(workClass: Int): QbankIntentBuilder {
        this.workClass = workClass
        return this
    }

    fun setClassifyId(classifyId: String?): QbankIntentBuilder {
        this.classifyId = classifyId
        return this
    }
    /**
     * 家庭作业班级id
     */
    fun setClassId(classId: Int): QbankIntentBuilder {
        this.classId = classId
        return this
    }

    fun setPointId(pointId: Long): QbankIntentBuilder {
        this.pointId = pointId
        return this
    }

    fun setClassInfo(classInfo: HashMap<*,*>?): QbankIntentBuilder {
        this.classInfo = classInfo
        return this
    }

    fun setTxjxInfo(txjxInfo: HashMap<*,*>?): QbankIntentBuilder {
        this.txjxInfo = txjxInfo
        return this
    }

    fun setPaperName(paperName: String?): QbankIntentBuilder {
        this.paperName = paperName
        return this
    }

    /**
     * 考试类型
     */
    fun setMockType(mockType: Int): QbankIntentBuilder {
        this.mockType = mockType
        return this
    }

    /**
     * 每日一练
     */
    fun setTopicId(topicId:Int):QbankIntentBuilder{
        this.topicId=topicId;
        return this
    }
    /**
     * 是否需要解析
     */
    fun setAnalysisMode(analysisMode: Int): QbankIntentBuilder {
        this.analysisMode = analysisMode
        return this
    }

    /**
     * 模考大赛结束时间
     */
    fun setExamGameEndTime(examGameEndTime: Long): QbankIntentBuilder {
        this.examGameEndTime = examGameEndTime
        return this
    }
    /**
     * 是否同步
     */
    fun setSyncData(syncData: Boolean): QbankIntentBuilder {
        this.syncData = syncData
        return this
    }
    /**
     * 启动
     */
    fun launch() {
        // Sources -100 and -101, or a null or empty paperNumber, force the answer route whatever
        // state was set. For example, source 4 with state 100 but no paperNumber opens an answer
        // screen instead of a report.
        if (paperSource == -100 ||
            paperSource == -101 ||
            TextUtils.isEmpty(paperNumber)
        ) { //如果是收藏错题或没有试卷编号，强制跳到答题页面
            paperState = -1
        }

        // Three routes: -1 opens an answer-side screen, 100 opens a report or analysis screen, and
        // any other state opens the answer or simple answer screen.
        when (paperState) {
            -1 -> {
                //去答题页面
                val qbankIntent: Intent
                // Sources 9, 3 and 5 first show the type introduction screen and 16 shows the
                // selection screen; every other source goes straight to QbankAnswerActivity.
                if (paperSource == 9 || paperSource == 3 || paperSource == 5) {
                    qbankIntent = Intent(context, QbankTypeIntroductionActivity::class.java)
                } else if (paperSource == 16) {
                    qbankIntent = Intent(context, QbankYaTiSeleteActivity::class.java)
                } else {
                    qbankIntent = Intent(context, QbankAnswerActivity::class.java)
                }
                // In this route QBANK_ID carries qbankId, while the other two routes put
                // paperNumber under the same key.
                qbankIntent.putExtra("QBANK_ID", qbankId)
                qbankIntent.putExtra("QBANK_PAPER_NAME", paperName)
                // A null result means a required field was missing and its Toast has already been
                // shown, so no activity is started; the other two routes handle the result the
                // same way.
                val finalIntent= buildIntent(qbankIntent)
                if (finalIntent!=null){
                    finalIntent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(finalIntent!!)
                }
            }
            100 -> {
                //去报告页面
                val qbankIntent: Intent

                if (analysisMode != -1) {
                    //只要是传了需不需要解析，都跳转到答题页面
                    qbankIntent = Intent(context, QbankAnswerActivity::class.java)
                } else {
                    // Any source not listed falls back to the practise report, the same as the
                    // listed group; -100 and -101 cannot reach this point because launch has
                    // already forced them to state -1.
                    when (paperSource) {
                        1 -> qbankIntent = Intent(context, QbankNoAIReportActivity::class.java)
                        2, 4, 8,
                        10, 12, 19,
                        20, 21, 22, 24 -> {
                            qbankIntent = Intent(context, QbankPractiseReportActivity::class.java)
                        }
                        3, 5, 16 -> qbankIntent = Intent(context, QbankExamReportActivity::class.java)
                        9 -> qbankIntent = Intent(context, QbankModelTestActivity::class.java)
                        18 -> qbankIntent = Intent(context, QbankAIReportActivity::class.java)
                        else -> qbankIntent = Intent(context, QbankPractiseReportActivity::class.java)
                    }
                }
                // paperNumber goes out under both keys, and it cannot be empty here because an
                // empty one would have forced state -1.
                qbankIntent.putExtra("QBANK_USERPAPERNUMBER", paperNumber)
                qbankIntent.putExtra("QBANK_ID", paperNumber)
                if (analysisMode == 2) {
                    //是错题解析
                    qbankIntent.putExtra("QBANK_WRONG_ANALYSIS", true)
                }
                val finalIntent= buildIntent(qbankIntent)
                if (finalIntent!=null){
                    finalIntent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(finalIntent!!)
                }
            }
            else -> {
                val qbankIntent: Intent
                // Only source 24 uses the simple answer screen here, although in state 100 the
                // same source gets the practise report.
                if (paperSource == 24) {
                    qbankIntent = Intent(context, QbankSimpleAnswerActivity::class.java)
                } else {
                    //答题 与交卷后详情页跳转
                    qbankIntent = Intent(context, QbankAnswerActivity::class.java)
                }
                qbankIntent.putExtra("QBANK_ID", paperNumber)
                val finalIntent= buildIntent(qbankIntent)
                if (finalIntent!=null){
                    finalIntent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(finalIntent!!)
                }
            }
        }
    }

    /**
     * Adds the extras every route shares and applies the per-source rules from top to bottom. It
     * returns null at the first missing field after a Toast that names it; otherwise it returns
     * the intent it was given.
     */
    private fun buildIntent(qbankIntent:Intent):Intent?{
        qbankIntent.putExtra("QBANK_PAPER_SOURCE", paperSource) //来源
        qbankIntent.putExtra("QBANK_PAPER_STATE", paperState) //状态
        if (jumpTitleId != -1L) {
            qbankIntent.putExtra("QBANK_JUMP_TITLE_ID", jumpTitleId) //跳转到哪一道题id
        }
        // Sources 9, 4, 19 and 22 all need examId, which is checked after the source-specific
        // fields; 19 and 22 need only examId.
        if (paperSource == 9 || //模考大赛
            paperSource == 4 || //每日一练
            paperSource == 19 ||
            paperSource == 22) { //定制化训练

            // Source 9 needs examGameEndTime, mockType and a non-empty classifyId, in that order.
            // For example, with the end time set but mockType still -1, the mockType Toast is
            // shown and null is returned before classifyId or examId is looked at.
            if (paperSource == 9) {
                if (examGameEndTime != -1L) {
                    qbankIntent.putExtra("QBANK_EXAM_GAME_ENDTIME", examGameEndTime) //大赛endtime
                } else {
                    Toast.makeText(context, "模考大赛,examGameEndTime不能为空", Toast.LENGTH_SHORT).show()
                    return null
                }
                if (mockType != -1) {
                    qbankIntent.putExtra("qbank_mock_type", mockType) //大赛类型
                } else {
                    Toast.makeText(context, "模考大赛,mockType不能为空", Toast.LENGTH_SHORT).show()
                    return null
                }
                if (!TextUtils.isEmpty(classifyId)) {
                    qbankIntent.putExtra("QBANK_CLASSIFY_ID", classifyId)
                } else {
                    Toast.makeText(context, "模考大赛,classifyId不能为空", Toast.LENGTH_SHORT).show()
                    return null
                }
            } else if (paperSource == 4){
                if (topicId != -1) {
                    qbankIntent.putExtra("QBANK_TOPIC_ID", topicId) //每日一练的专项ID
                } else {
                    Toast.makeText(context, "每日一练,topicId不能为空", Toast.LENGTH_SHORT).show()
                    return null
                }
            }
            if (examId != -1L) {
                qbankIntent.putExtra("QBANK_EXAM_ID", examId)
            } else {
                Toast.makeText(context, "模考大赛/每日一练/定制化练习,examId不能为空", Toast.LENGTH_SHORT).show()
                return null
            }
        }
        if (paperSource == 1) { //家庭作业
            if (classId > -1) {
                qbankIntent.putExtra("QBANK_CLASS_ID", classId)
            } else {
                Toast.makeText(context, "家庭作业,classId不能为空", Toast.LENGTH_SHORT).show()
                return null
            }
        }
        if (paperSource == 18) { //AI家庭作业
            if (classInfo != null) {
                // The HashMap goes in as a Serializable extra.
                qbankIntent.putExtra("QBANK_CLASS_INFO", classInfo!!)
            } else {
                Toast.makeText(context, "AI家庭作业,classInfo不能为空", Toast.LENGTH_SHORT).show()
                return null
            }
        }
        if (paperSource == 20) { //题型集训
            if (txjxInfo != null) {
                qbankIntent.putExtra("QBANK_TXJX_INFO", txjxInfo!!)
            } else {
                Toast.makeText(context, "题型集训,txjxMap不能为空", Toast.LENGTH_SHORT).show()
                return null
            }
        }
        // For favourites and wrong questions, pointId and syncData are optional and sent only when
        // set, while listType is required. listType 18 also needs classInfo.
        if (paperSource == -101 || paperSource == -100) { //错题我的收藏
            if (pointId != -1L) {
                qbankIntent.putExtra("QBANK_POINT_ID", pointId)
            }
            if (syncData) {
                qbankIntent.putExtra("QBANK_SYNC_DATA", syncData)
            }
            if (listType == 18) { //AI 收藏和错题
                if (classInfo != null) {
                    qbankIntent.putExtra("QBANK_CLASS_INFO", classInfo!!)
                } else {
                    Toast.makeText(context, "AI收藏错题,classInfo不能为空", Toast.LENGTH_SHORT).show()
                    return null
                }
            }
            if (listType != -1) {
                qbankIntent.putExtra("QBANK_LIST_POINT", listType)
            } else {
                Toast.makeText(context, "收藏错题,type不能为空", Toast.LENGTH_SHORT).show()
                return null
            }
        }
        // workClass is sent for every source, so the receiver sees -1 when it was never set.
        qbankIntent.putExtra("QBANK_WORK_CLASS", workClass)
        return qbankIntent
    }
}
