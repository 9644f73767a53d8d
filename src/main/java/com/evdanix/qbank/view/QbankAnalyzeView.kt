/*
 * Renders the answer-and-analysis panel for one question: correct and user answers,
 * self-evaluation, a voice explanation, a video link, analysis text and linked knowledge points.
 * bindTitle stores the question and the paper state, mode and source, then picks a show* method by
 * typeModel and always ends with refreshAnalyzeSections. The show* methods hide every answer view
 * first and then reveal only what their question type needs. The voice row drives the shared
 * VideoPlayerManager through listener callbacks that swap between idle, loading and playing icons.
 * A knowledge-point click rebuilds the arguments of one reused dialog and shows it through
 * fragmentManager.
 */
package com.evdanix.qbank.view

import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.AnalyzePointAdapter
import com.evdanix.qbank.adpater.QbankXctkAnswerAdapter
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.ui.answer.QbankVideoActivity
import com.evdanix.qbank.utils.TimeFormatUtils
import com.evdanix.qbank.utils.VideoPlayerManager
import com.evdanix.qbank.view.richtext.QbankRichTextView
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.flexbox.FlexboxLayoutManager

import java.io.IOException

class QbankAnalyzeView : FrameLayout {
    /**
     * Scratch list that buildPointArgs clears and refills on each point click; it holds one chain
     * of points from the clicked item down through each first child.
     */
    var point = mutableListOf<TitleEntity.PointsEntity>()
    lateinit var mContext: Context
    lateinit var ll_point: LinearLayout
    lateinit var rcv_point: RecyclerView
    lateinit var analyzePointAdapter: AnalyzePointAdapter
    /**
     * A single dialog instance is reused for every point click; only its arguments change between
     * shows.
     */
    lateinit var qbankPointInfoDialog: QbankPointInfoDialog
    lateinit var tv_ckjx_text: QbankSizeChangeTextView
    lateinit var rc_xctk: RecyclerView
    lateinit var qbankXctkAnswerAdapter: QbankXctkAnswerAdapter
    lateinit var ll_danx_duox_answer: LinearLayout
    lateinit var tv_answer: QbankSizeChangeTextView
    lateinit var v_answer_lin: View
    lateinit var tv_my_answer_text: QbankSizeChangeTextView
    lateinit var anserinfo_danxuan: QbankAnswerInfoView
    lateinit var tv_my_answer: QbankSizeChangeTextView
    lateinit var rl_zwpj: RelativeLayout
    lateinit var iv_zzpf_state: ImageView
    lateinit var anserinfo_zizhupanfen: QbankAnswerInfoView
    lateinit var tv_grade: QbankSizeChangeTextView
    lateinit var tv_zwpj_text: QbankSizeChangeTextView
    lateinit var tv_panduan_reason: QbankRichTextView
    lateinit var tv_voice_text: TextView
    lateinit var rl_voice: RelativeLayout
    lateinit var iv_voice_end_view: ImageView
    lateinit var iv_voice_anim: ImageView
    lateinit var iv_voice_analyze_loading: ImageView
    lateinit var tv_analyze_voice_time: TextView
    lateinit var tv_video_text: QbankSizeChangeTextView
    lateinit var iv_video_pic: ImageView
    lateinit var analyzeVoiceAnim: AnimationDrawable
    lateinit var operatingAnim: Animation
    lateinit var tv_answer_analyze_text: QbankSizeChangeTextView
    lateinit var tv_answer_analyze_content: QbankRichTextView
    lateinit var ll_bm_layout: LinearLayout
    lateinit var tv_bm_jx_text: QbankSizeChangeTextView
    lateinit var tv_bm_answer: QbankSizeChangeTextView
    lateinit var lin: LinearInterpolator
    /**
     * Set only in bindTitle, so bindTitle must run before any click handler reads it, or the
     * lateinit access throws.
     */
    lateinit var titleEntity: TitleEntity
    //试卷解析状态
    var paperState = -1
    //试卷模式
    var paperModle = -1
    //试卷来源
    var paperSource = -1
    /**
     * Nothing in this class assigns this, so the host must set it before a knowledge point is
     * clicked.
     */
    lateinit var fragmentManager: FragmentManager

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }

    private fun initViews(context: Context) {
        mContext = context
        // Attaches the layout to this view, so every findViewById below searches the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.nqbank_analyze_view, this, true)
        //关联知识点
        ll_point = findViewById(R.id.ll_point)
        rcv_point = findViewById(R.id.rcv_point)
        // The Flexbox settings are raw integer constants handed straight to the layout manager.
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.flexWrap = 1
        layoutManager.flexDirection = 0
        layoutManager.alignItems = 4
        layoutManager.justifyContent = 0
        rcv_point.layoutManager = layoutManager
        analyzePointAdapter = AnalyzePointAdapter(context)
        rcv_point.adapter = analyzePointAdapter
        qbankPointInfoDialog = QbankPointInfoDialog()
        tv_ckjx_text = findViewById(R.id.tv_ckjx_text)
        rc_xctk = findViewById(R.id.rc_xctk)
        rc_xctk.layoutManager = LinearLayoutManager(context)
        qbankXctkAnswerAdapter = QbankXctkAnswerAdapter()
        rc_xctk.adapter = qbankXctkAnswerAdapter
        //选择填空题全部答案
        ll_danx_duox_answer = findViewById(R.id.ll_danx_duox_answer)
        tv_answer = findViewById(R.id.tv_answer)
        v_answer_lin = findViewById(R.id.v_answer_lin)
        tv_my_answer_text = findViewById(R.id.tv_my_answer_text)
        tv_my_answer = findViewById(R.id.tv_my_answer)
        anserinfo_danxuan = findViewById(R.id.anserinfo_danxuan)
        //自评判分
        rl_zwpj = findViewById(R.id.rl_zwpj)
        iv_zzpf_state = findViewById(R.id.iv_zzpf_state)
        anserinfo_zizhupanfen = findViewById(R.id.anserinfo_zizhupanfen)
        tv_grade = findViewById(R.id.tv_grade)
        tv_zwpj_text = findViewById(R.id.tv_zwpj_text)
        //判断题解析内容
        tv_panduan_reason = findViewById(R.id.tv_panduan_reason)
        //语音
        tv_voice_text = findViewById(R.id.tv_voice_text)
        rl_voice = findViewById(R.id.rl_voice)
        iv_voice_end_view = findViewById(R.id.iv_voice_end_view)
        iv_voice_anim = findViewById(R.id.iv_voice_anim)
        // The voice icon's background must be an AnimationDrawable, or this cast throws while the
        // view is being constructed.
        analyzeVoiceAnim = iv_voice_anim.background as AnimationDrawable
        // Frame 2 is the still image that every stop and reset path in this class shows again.
        analyzeVoiceAnim.selectDrawable(2)

        tv_analyze_voice_time = findViewById(R.id.tv_analyze_voice_time)
        iv_voice_analyze_loading = findViewById(R.id.iv_voice_analyze_loading)
        // One rotation animation is loaded once and reused for each loading spinner start.
        operatingAnim = AnimationUtils.loadAnimation(context, R.anim.nqbank_rotate_anim)
        lin = LinearInterpolator()
        operatingAnim.interpolator = lin
        //视频
        tv_video_text = findViewById(R.id.tv_video_text)
        iv_video_pic = findViewById(R.id.iv_video_pic)
        //题目解析文字
        tv_answer_analyze_text = findViewById(R.id.tv_answer_analyze_text)
        tv_answer_analyze_content = findViewById(R.id.tv_answer_analyze_content)

        ll_bm_layout = findViewById(R.id.ll_bm_layout)
        tv_bm_jx_text = findViewById(R.id.tv_bm_jx_text)
        tv_bm_answer = findViewById(R.id.tv_bm_answer)
        bindListeners()
    }

    /**
     * 事件绑定
     */
    private fun bindListeners() {
        // Acts as a toggle. If the manager is already playing this question's voice URL, the tap
        // stops it. Otherwise the tap starts playback with four listeners.
        rl_voice.setOnClickListener {
            if (VideoPlayerManager.getInstance().isPlayingUrl(titleEntity.analyzeVoiceUrl)) {
                stopVoicePlayback()
            } else {
                VideoPlayerManager.getInstance().play(
                    titleEntity.analyzeVoiceUrl,
                    object : VideoPlayerManager.ProgressListener {
                        override fun onProgress(progress: Int, second: Int) {
                            // The tag must already hold a Long duration, which the state listener
                            // stores once loading ends. A null or non-Long tag makes this cast
                            // throw.
                            val mStartPlay = tv_analyze_voice_time.tag as Long
                            tv_analyze_voice_time.text = TimeFormatUtils.formatElapsedSince(mStartPlay, second.toLong())
                        }
                    },
                    object : VideoPlayerManager.StateListener {
                        // While loading, the spinner replaces both voice icons. When loading ends,
                        // the frame animation starts, stopVoiceAnimation hides the spinner and
                        // shows the animated icon, and the player's duration goes into the time
                        // label's tag.
                        override fun onStateChanged(player: SimpleExoPlayer?, isLoading: Boolean) {
                            if (isLoading) {
                                startVoiceLoading()
                            } else {
                                iv_voice_anim.visibility = View.VISIBLE
                                iv_voice_end_view.visibility = View.GONE
                                analyzeVoiceAnim.start()
                                stopVoiceAnimation()
                                // Requires a non-null player here, because the !! throws
                                // otherwise.
                                tv_analyze_voice_time.tag = player!!.duration
                            }
                        }
                    },
                    object : VideoPlayerManager.ReleaseListener {
                        // Puts the row back to its idle look: spinner gone, still end icon shown,
                        // frame 2 selected and the time text cleared.
                        override fun onRelease(player: SimpleExoPlayer?) {
                            stopVoiceAnimation()
                            iv_voice_anim.visibility = View.GONE
                            iv_voice_end_view.visibility = View.VISIBLE
                            analyzeVoiceAnim.selectDrawable(2)
                            analyzeVoiceAnim.stop()
                            tv_analyze_voice_time.text = ""
                        }
                    },
                    object : VideoPlayerManager.ErrorListener {
                        // Resets the row the same way as a release, then shows a long toast with
                        // the no-network string for any playback or IO error.
                        override fun onError(player: SimpleExoPlayer?, e: IOException?, error: ExoPlaybackException?) {
                            iv_voice_anim.visibility = View.GONE
                            iv_voice_end_view.visibility = View.VISIBLE
                            analyzeVoiceAnim.selectDrawable(2)
                            analyzeVoiceAnim.stop()
                            stopVoiceAnimation()
                            tv_analyze_voice_time.text = ""
                            Toast.makeText(context, R.string.qbank_no_network, Toast.LENGTH_LONG).show()
                        }
                    })
            }

        }

        // Removes an already-added dialog with the same tag before showing again, so the single
        // dialog instance is not shown twice.
        analyzePointAdapter.setOnPointClick { item ->
            if (fragmentManager.findFragmentByTag("qbank_ponit_info") != null) {
                fragmentManager.beginTransaction().remove(qbankPointInfoDialog).commit()
            }
            // Arguments are replaced on each click, so the dialog shows the path of the latest
            // clicked point.
            qbankPointInfoDialog.arguments = buildPointArgs(item)
            qbankPointInfoDialog.show(fragmentManager, "qbank_ponit_info")
        }

        iv_video_pic.setOnClickListener {
            // 视频播放
            val intent = Intent(context, QbankVideoActivity::class.java)
            // Passes the question's video id through the intent extra under "videoId".
            intent.putExtra("videoId", titleEntity.letvVuId)
            context.startActivity(intent)
        }
    }

    /**
     * Builds the path text by walking from the clicked point down through first children and
     * writing the names deepest-first. Example: clicked A with child B and grandchild C gives
     * point = [A, B, C]. The loop runs i = 2, 1, 0 and yields "C>B>A", and the frequency comes
     * from C.
     */
    private fun buildPointArgs(item: TitleEntity.PointsEntity): Bundle {
        point.clear()
        collectPoints(item)
        var pointPath = ""
        var ponitFrequency = 0
        // 从最深一级的知识点向上拼接路径
        for (i in point.indices.reversed()) {
            // The last name written, at index 0, gets no trailing ">" separator.
            if (i == 0) {
                pointPath += point[i].epName
            } else {
                pointPath += point[i].epName + ">"
            }
            // Only the deepest point, at the last index, supplies the frequency. With a single
            // point that point is both the first and the last.
            if (i == point.size - 1) {
                ponitFrequency = point[i].frequence
            }
        }
        val bundle = Bundle()
        bundle.putString("key_point", pointPath)
        bundle.putInt("key_ponitFrequency", ponitFrequency)
        return bundle
    }

    /**
     * Recurses only into the first child at each level, so sibling branches never appear in the
     * path.
     */
    private fun collectPoints(item: TitleEntity.PointsEntity) {
        point.add(item)
        if (!item.childrenPoints.isNullOrEmpty()) {
            collectPoints(item.childrenPoints[0])
        }
    }

    /**
     * 更新一遍题的最新数据
     *
     * @param entity
     * @param paperState
     * @param paperModel
     * @param paperSource
     */
    fun bindTitle(entity: TitleEntity, paperState: Int, paperModel: Int, paperSource: Int) {
        this.titleEntity = entity
        this.paperState = paperState
        this.paperModle = paperModel
        this.paperSource = paperSource

        // Each branch below hides the answer views before showing its own. A typeModel matching no
        // branch leaves the answer views as the previous binding set them. The analysis sections
        // still refresh because refreshAnalyzeSections runs after the when.
        when (this.titleEntity.typeModel) {
            8 ->
                showXctkResultWithInfo()
            1,
            2,
            3 ->
                //单选多选填空
                showChoiceResult()
            6 ->
                //判断题
                showJudgeResult()
            7 ->
                showXctkResult()
            10 ->
                showTwoPartResult()
            9 ->
                showChoiceResult()
        }
        refreshAnalyzeSections()
    }

    /**
     * Resets every answer-related view to GONE, so each show* method starts from a blank state
     * before it reveals its own views.
     */
    fun hideAnswerViews() {
        tv_ckjx_text.visibility = GONE
        rc_xctk.visibility = GONE
        tv_answer.visibility = GONE
        tv_my_answer.visibility = GONE
        anserinfo_danxuan.visibility = GONE
        rl_zwpj.visibility = GONE
        iv_zzpf_state.visibility = GONE
        anserinfo_zizhupanfen.visibility = GONE
        tv_panduan_reason.visibility = GONE
        ll_danx_duox_answer.visibility = GONE
        ll_bm_layout.visibility = GONE
    }

    //判断题  自评判分
    private fun showJudgeResult() {
        hideAnswerViews()
        tv_ckjx_text.visibility = View.VISIBLE
        tv_panduan_reason.visibility = View.VISIBLE

        // Only the first answer string is shown, as rich text, in the judgment reason view. A null
        // or empty list leaves that view's earlier content in place.
        val titleAnalyses = titleEntity.answers
        if (!titleAnalyses.isNullOrEmpty()) {
            tv_panduan_reason.setRichText(titleAnalyses[0])
        }
        updateSelfEvaluation()
    }

    //选择填空题全部答案
    private fun showChoiceResult() {
        hideAnswerViews()
        ll_danx_duox_answer.visibility = View.VISIBLE
        tv_answer.visibility = View.VISIBLE
        tv_my_answer.visibility = View.VISIBLE
        // The counts row needs all three conditions. Example: state 100, mode 1 and source 5 show
        // the counts, while source 24 hides them.
        if (paperState == 100 && paperModle != 6 && paperSource != 24) {
            anserinfo_danxuan.visibility = View.VISIBLE
            anserinfo_danxuan.setCounts(titleEntity.useTime, titleEntity.errorCount.toLong(), titleEntity.doCount.toLong())
        } else {
            anserinfo_danxuan.visibility = View.GONE
        }
        when (titleEntity.typeModel) {
            1,
            2,
            9 -> {
                // 正确答案显示
                val answers = titleEntity.answers
                if (answers != null) {
                    // Answers are joined with no separator. Example: ["A", "C"] becomes "AC",
                    // written to both the answer row and the alternate layout.
                    val sb = StringBuilder()
                    for (answer in answers) {
                        sb.append(answer)
                    }
                    tv_answer.text = sb.toString()
                    tv_bm_answer.text = sb.toString()
                }
                //用户答案显示
                if (paperModle == 1 && paperState != 100 || paperModle == 6) {
                    ll_danx_duox_answer.visibility = View.GONE
                    ll_bm_layout.visibility = View.VISIBLE
                } else {
                    ll_danx_duox_answer.visibility = View.VISIBLE
                    ll_bm_layout.visibility = View.GONE
                    if (!titleEntity.userAnswers.isNullOrEmpty()) {
                        // For type 9, an empty first user answer counts as unanswered even when
                        // the list itself is not empty.
                        if (titleEntity.typeModel == 9) {
                            if (!TextUtils.isEmpty(titleEntity.userAnswers[0])) {
                                showMyAnswer()
                            } else {
                                tv_my_answer.text = "未作答"
                                tv_my_answer.setTextColor(context.resources.getColor(R.color.nqbank_daynight_group19))
                            }
                        } else {
                            showMyAnswer()
                        }
                    } else {
                        tv_my_answer.text = "未作答"
                        tv_my_answer.setTextColor(context.resources.getColor(R.color.nqbank_daynight_group19))
                    }
                }
            }
            // Type 3 delegates to the fill-in display, which shows only the first answer string
            // rather than a joined list.
            3 -> showFillInResult()
        }
    }

    /**
     * Joins all user answers with no separator. Type 9 colours the text by comparing only the
     * first user answer with the first correct answer. The other types colour it by status, where
     * 1 gives group13 and anything else gives group19.
     */
    private fun showMyAnswer() {

        val sb = StringBuilder()
        for (item in titleEntity.userAnswers) {
            sb.append(item)
        }
        tv_my_answer.text = sb.toString()
        if (titleEntity.typeModel == 9) {
            // Reads answers[0] without a size check, so this path assumes answers holds at least
            // one item whenever userAnswers does.
            if (titleEntity.userAnswers[0].equals(titleEntity.answers[0])) {
                tv_my_answer.setTextColor(context.resources.getColor(R.color.nqbank_daynight_group13))
            } else {
                tv_my_answer.setTextColor(context.resources.getColor(R.color.nqbank_daynight_group19))
            }
        } else {
            if (titleEntity.status == 1) {
                tv_my_answer.setTextColor(context.resources.getColor(R.color.nqbank_daynight_group13))
            } else {
                tv_my_answer.setTextColor(context.resources.getColor(R.color.nqbank_daynight_group19))
            }
        }
    }

    //填空题
    private fun showFillInResult() {
        // Reached from the type-3 choice branch and from showTwoPartResult. The type-10 handling
        // further down only matters on the second path.
        val answers = titleEntity.answers

        if (!answers.isNullOrEmpty()) {
            tv_answer.text = answers[0]
            tv_bm_answer.text = answers[0]
        }

        // Uses the same mode and state rule as the choice display to pick the alternate layout
        // over the user-answer row.
        if (paperModle == 1 && paperState != 100 || paperModle == 6) {
            ll_danx_duox_answer.visibility = View.GONE
            ll_bm_layout.visibility = View.VISIBLE
        } else {
            ll_danx_duox_answer.visibility = View.VISIBLE
            ll_bm_layout.visibility = View.GONE

            if (titleEntity.userAnswers.isNullOrEmpty()) {
                tv_my_answer.setTextColor(context.resources.getColor(R.color.nqbank_daynight_group19))
                tv_my_answer.text = "未作答"
            } else {
                // Shows only the first user answer. For type 10 an empty first answer is replaced
                // by "未作答", and a non-empty one is coloured by exact equality with answers[0].
                tv_my_answer.text = titleEntity.userAnswers[0]
                if (titleEntity.typeModel == 10) {
                    if (TextUtils.isEmpty(titleEntity.userAnswers[0])) {
                        tv_my_answer.setTextColor(context.resources.getColor(R.color.nqbank_daynight_group19))
                        tv_my_answer.text = "未作答"
                    } else {
                        if (titleEntity.userAnswers[0].equals(titleEntity.answers[0])) {
                            tv_my_answer.setTextColor(context.resources.getColor(R.color.nqbank_daynight_group13))
                        } else {
                            tv_my_answer.setTextColor(context.resources.getColor(R.color.nqbank_daynight_group19))
                        }
                    }
                } else {
                    // Types other than 10 are coloured by status alone: 1 gives group13 and any
                    // other value gives group19.
                    if (titleEntity.status == 1) {
                        tv_my_answer.setTextColor(context.resources.getColor(R.color.nqbank_daynight_group13))
                    } else {
                        tv_my_answer.setTextColor(context.resources.getColor(R.color.nqbank_daynight_group19))
                    }
                }
            }
        }
    }

    /**
     * Handles a two-part answer. answers[0] goes into the answer row through showFillInResult, and
     * answers[1] goes into the rich-text reason view when the list has a second item.
     */
    private fun showTwoPartResult() {
        hideAnswerViews()
        //答案
        ll_danx_duox_answer.visibility = VISIBLE
        tv_answer.visibility = View.VISIBLE
        tv_my_answer.visibility = View.VISIBLE
        tv_panduan_reason.visibility = View.VISIBLE
        // Runs after this method's own visibility settings, so its choice between the user-answer
        // row and the alternate layout overrides the VISIBLE set on ll_danx_duox_answer above.
        showFillInResult()

        val answers = titleEntity.answers
        if (answers != null && answers.size > 1) {
            tv_panduan_reason.setRichText(answers[1])
        }
        updateSelfEvaluation()
    }

    /**
     * Hands the whole answer list to the list adapter and then applies the self-evaluation rules.
     */
    private fun showXctkResult() {
        hideAnswerViews()
        tv_ckjx_text.visibility = View.VISIBLE
        rc_xctk.visibility = View.VISIBLE
        qbankXctkAnswerAdapter.setNewData(titleEntity.answers)
        updateSelfEvaluation()
    }

    /**
     * Shares the list display with showXctkResult, but shows the counts row (state 100 and mode
     * not 6) in place of the self-evaluation block.
     */
    private fun showXctkResultWithInfo() {
        hideAnswerViews()
        tv_ckjx_text.visibility = View.VISIBLE
        rc_xctk.visibility = View.VISIBLE
        qbankXctkAnswerAdapter.setNewData(titleEntity.answers)
        if (paperState == 100 && paperModle != 6) {
            anserinfo_danxuan.visibility = View.VISIBLE
            anserinfo_danxuan.setCounts(titleEntity.useTime, titleEntity.errorCount.toLong(), titleEntity.doCount.toLong())
        } else {
            anserinfo_danxuan.visibility = View.GONE
        }
    }

    /**
     * 语音、视频、题目解析与关联知识点
     */
    private fun refreshAnalyzeSections() {
        // Each section below is shown only when its data is non-empty and is hidden otherwise.
        // This lets a reused view drop sections left over from the previous question.
        if (TextUtils.isEmpty(titleEntity.analyzeVoiceUrl)) {
            tv_voice_text.visibility = View.GONE
            rl_voice.visibility = View.GONE
        } else {
            tv_voice_text.visibility = View.VISIBLE
            rl_voice.visibility = View.VISIBLE
            // Resets the voice icon to its still frame each time a question with voice is bound.
            analyzeVoiceAnim.selectDrawable(2)
        }

        if (TextUtils.isEmpty(titleEntity.letvVuId)) {
            tv_video_text.visibility = View.GONE
            iv_video_pic.visibility = View.GONE
        } else {
            tv_video_text.visibility = View.VISIBLE
            iv_video_pic.visibility = View.VISIBLE
        }
        // 题目解析
        val analysises = titleEntity.analyzeTexts
        if (analysises.isNullOrEmpty()) {
            tv_answer_analyze_text.visibility = View.GONE
            tv_answer_analyze_content.visibility = View.GONE
        } else {
            tv_answer_analyze_text.visibility = View.VISIBLE
            tv_answer_analyze_content.visibility = View.VISIBLE
            // Only the first analysis text is rendered.
            tv_answer_analyze_content.setRichText(analysises[0])
        }

        // 关联知识点
        val pointsEntityList = titleEntity.points

        if (pointsEntityList.isNullOrEmpty()) {
            ll_point.visibility = View.GONE
            rcv_point.visibility = View.GONE
        } else {
            ll_point.visibility = View.VISIBLE
            rcv_point.visibility = View.VISIBLE
            // Points are shown as given. The path is built only when one is clicked.
            analyzePointAdapter.setNewData(pointsEntityList)
        }
    }

    /**
     * 自评判分
     */
    private fun updateSelfEvaluation() {
        // The self-evaluation block is shown only when state is 100 and mode is not 6. Otherwise
        // it and its counts are hidden and the grade is left untouched.
        if (paperState == 100 && paperModle != 6) {
            rl_zwpj.visibility = View.VISIBLE
            anserinfo_zizhupanfen.visibility = View.VISIBLE

            anserinfo_zizhupanfen.setCounts(titleEntity.useTime, titleEntity.errorCount.toLong(), titleEntity.doCount.toLong())

            updateGradeDisplay()
        } else {
            rl_zwpj.visibility = View.GONE
            anserinfo_zizhupanfen.visibility = View.GONE
        }
    }

    /**
     * 更新显示分数以及状态
     */
    private fun updateGradeDisplay() {
        // Mode 3 shows a numeric grade. A positive userScore at or above score is coloured
        // group13, anything lower is coloured group7, and zero or negative shows "0分". Example:
        // userScore 4 with score 5.0 gives "4分" in group7.
        if (paperModle == 3) {
            tv_grade.visibility = View.VISIBLE
            if (titleEntity.userScore > 0) {
                if (titleEntity.userScore.toDouble() >= titleEntity.score) {
                    tv_grade.setTextColor(resources.getColor(R.color.nqbank_daynight_group13))
                    tv_grade.text = titleEntity.userScore.toString() + "分"
                } else {
                    tv_grade.setTextColor(resources.getColor(R.color.nqbank_daynight_group7))
                    tv_grade.text = titleEntity.userScore.toString() + "分"
                }
            } else {
                tv_grade.text = "0分"
                tv_grade.setTextColor(resources.getColor(R.color.nqbank_daynight_group7))
            }
            iv_zzpf_state.visibility = View.GONE
            tv_zwpj_text.text = "自我判分"
        } else {
            // Other modes show a status icon: 1 is green and 0 is red. -1 swaps the icon for the
            // "未做题" text. Any other status keeps the icon visible with whatever image it already
            // had.
            tv_grade.visibility = View.GONE
            iv_zzpf_state.visibility = View.VISIBLE
            tv_zwpj_text.text = "自我评价"
            if (titleEntity.status == 1) {
                iv_zzpf_state.setImageResource(R.drawable.nqbank_zwpj_green_daynighht)
            } else if (titleEntity.status == 0) {
                iv_zzpf_state.setImageResource(R.drawable.nqbank_zwpj_red_daynighht)
            } else if (titleEntity.status == -1) {
                iv_zzpf_state.visibility = View.GONE
                tv_grade.visibility = View.VISIBLE
                tv_grade.text = "未做题"
                tv_grade.setTextColor(resources.getColor(R.color.nqbank_daynight_group7))
            }
        }
    }

    /**
     * Hides both voice icons so that only the rotating loading image shows while the player
     * buffers.
     */
    private fun startVoiceLoading() {
        iv_voice_anim.visibility = View.GONE
        iv_voice_end_view.visibility = View.GONE
        iv_voice_analyze_loading.visibility = View.VISIBLE
        iv_voice_analyze_loading.startAnimation(operatingAnim)
    }

    /**
     * Shows the animated icon and stops the spinner. clearAnimation is needed because hiding the
     * view alone does not cancel the started animation.
     */
    private fun stopVoiceAnimation() {
        iv_voice_anim.visibility = View.VISIBLE
        iv_voice_analyze_loading.visibility = View.GONE
        iv_voice_analyze_loading.clearAnimation()
    }

    /**
     * Also called from outside this class. It always resets the icons, but resets the shared
     * player only when the player's current URL is this question's voice URL, so playback started
     * for another URL is left running.
     */
    fun stopVoicePlayback() {
        iv_voice_end_view.visibility = View.VISIBLE
        iv_voice_anim.visibility = View.GONE
        analyzeVoiceAnim.selectDrawable(2)
        analyzeVoiceAnim.stop()
        if (VideoPlayerManager.getInstance().isCurrentUrl(titleEntity.analyzeVoiceUrl)) {
            VideoPlayerManager.getInstance().reset()
        }
    }
}
