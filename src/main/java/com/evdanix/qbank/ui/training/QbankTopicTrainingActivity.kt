/*
 * Lets the user build a practice paper from filters (practice scope, exam frequency, difficulty),
 * question types picked in a right-side drawer, a paper name and a question count on a seek bar,
 * then requests the paper and opens the answering screen. createViewModel gets TrainingViewModel,
 * observes its topic and paper LiveData and calls loadTopics; the topic result builds the drawer's
 * TrainingGridAdapter. Saving the drawer copies the adapter's selection into editText2,
 * minProgress and titleIds. The exercise and exam buttons fill the shared paramMap through
 * buildPaperParams and call loadPaper. The paper result adds userPaperId to the same map and
 * launches the next screen, first through a notice dialog when fewer questions came back than were
 * asked for.
 */
package com.evdanix.qbank.ui.training

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.training.TrainingGridAdapter
import com.evdanix.qbank.api.QbankAppInfo
import com.evdanix.qbank.api.QbankIntentBuilder
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.answer.PaperEntity
import com.evdanix.qbank.bean.training.QbankTopicTrainingEntity
import com.evdanix.qbank.ui.training.viewmodel.TrainingViewModel

class QbankTopicTrainingActivity : QbankBaseActivity() {
    lateinit var rootLayout: ConstraintLayout

    /*按题型练习字段*/
    private var forPracticeType = -2//考试类型：-2 默认 表示所有；-1  试题为上次答错的题；0      试题为未做的题；1      试题为已收藏的题)
    lateinit var forPracticeTab1: TextView
    lateinit var forPracticeTab2: TextView
    lateinit var forPracticeTab3: TextView
    lateinit var forPracticeTab4: TextView
    /**
     * Set by selectFrequenceTab, which maps tabs 1–5 to -2, 1, 2, 3 and 4, so no tab yields 0; it
     * is sent as "frequence".
     */
    private var frequenceType = -2    //(试题考过频率：-2 默认 表示所有;   1 90次; > 90%;   2 40 - 90%   3 10 - 40%    4 10次 < 10%;    0 未出现过)
    lateinit var frequenceTab1: TextView
    lateinit var frequenceTab2: TextView
    lateinit var frequenceTab3: TextView
    lateinit var frequenceTab4: TextView
    lateinit var frequenceTab5: TextView
    /**
     * Set by selectDifficultyTab, which maps tabs 1–4 to -2, 1, 2 and 3; it is sent as
     * "difficulty".
     */
    private var difficultyType = -2   //(试卷难度：-2 默认 表示所有;   1 易;  2 中  3 难   4)
    lateinit var difficultyTab1: TextView
    lateinit var difficultyTab2: TextView
    lateinit var difficultyTab3: TextView
    lateinit var difficultyTab4: TextView
    /*数量选择seekbar*/
    lateinit var seekBar: SeekBar
    lateinit var seekText: TextView
    lateinit var seekDot2: View
    lateinit var seekDot3: View
    lateinit var seekLayout: LinearLayout
    /*按题型练习字段*/
    lateinit var editText1: EditText
    lateinit var editText2: EditText
    lateinit var drawerRecyclerView: RecyclerView
    lateinit var drawerLayout: DrawerLayout
    //RV 标题内容从低到高 最小选中状态的值,此值对应单选最小分组的序号
    var minProgress = 0
        private set
    lateinit var adapter: TrainingGridAdapter
    lateinit var bottomLayout: LinearLayout
    lateinit var clearIv: ImageView
    /**
     * Assigned only in the drawer save handler, from getSelectedBigTitles with its last character
     * dropped, e.g. "3,7," becomes "3,7"; buildPaperParams reads it.
     */
    lateinit var titleIds: String//可选大题ids（请求参数）

    //titleTypes=bigTitleId1,bigTitleId2...另：后端要求不传为所有可选
    val paramMap = HashMap<String, Any>()
    lateinit var trainingViewModel: TrainingViewModel
    override fun getLayoutId2() = R.layout.nqbank_activity_topic_training
    override fun getEmptyLayoutId() = R.layout.nqbank_fragment_not_title
    /**
     * Called from loadData; createViewModel also calls loadTopics with the same sync time.
     */
    fun initData() {
        trainingViewModel.loadTopics(QbankAppInfo.getSyncTime())
    }

    /**
     * A non-null result shows the form and the bottom bar, puts doCount into the paper-name hint
     * and installs a new adapter for the drawer; this is the only place adapter is assigned. A
     * null result hides both layouts.
     */
    private val topicObserver = object : Observer<QbankTopicTrainingEntity?> {
        override fun onChanged(t: QbankTopicTrainingEntity?) {
            if (t != null) {
                rootLayout.visibility = View.VISIBLE
                bottomLayout.visibility = View.VISIBLE
                editText1.hint = "智能组卷练习-${t.doCount}"
                adapter = TrainingGridAdapter(t)
                drawerRecyclerView.adapter = adapter
            } else {
                rootLayout.visibility = View.GONE
                bottomLayout.visibility = View.GONE
            }
        }
    }
    /**
     * Decides how to open the paper. With seek bar at 30 and totalCount 25 the supplement dialog
     * appears; with totalCount 30 or more, or a null result, the answering screen opens at once.
     * On null, userPaperId stays the "" written by buildPaperParams.
     */
    private val paperObserver = object : Observer<PaperEntity?> {
        override fun onChanged(t: PaperEntity?) {
            if (t != null) {
                paramMap["userPaperId"] = t.userPaperId;
            }
            if (t != null && t.totalCount < seekBar.progress) {
                showSupplementDialog(t.userPaperId)
            } else {
                val intentBuilder = QbankIntentBuilder(this@QbankTopicTrainingActivity, 20, -1)
                intentBuilder.setTxjxInfo(paramMap)
                intentBuilder.launch()
                // Finishing removes the form, so going back from the answering screen skips it.
                finish();
            }
        }
    }

    /**
     * Observers are bound to this activity's lifecycle, so results arrive only while it is active,
     * and the first topic load starts here.
     */
    override fun createViewModel(): QbankBaseViewModel {
        trainingViewModel = ViewModelProviders.of(this).get(TrainingViewModel::class.java)
        trainingViewModel.topicLiveData.observe(this, topicObserver)
        trainingViewModel.paperLiveData.observe(this, paperObserver)

        trainingViewModel.loadTopics(QbankAppInfo.getSyncTime())
        return trainingViewModel
    }

    override fun initView(view: View?) {
        seekText = findViewById(R.id.qbank_training_seekBar_seek_text)
        clearIv = findViewById(R.id.qbank_training_edit_clear)
        seekBar = findViewById(R.id.qbank_training_seekBar)
        seekLayout = findViewById(R.id.qbank_training_seekBar_ll)
        seekDot2 = findViewById(R.id.qbank_training_seek_dot2)
        seekDot3 = findViewById(R.id.qbank_training_seek_dot3)
        editText1 = findViewById(R.id.qbank_training_topic_edit1)
        editText2 = findViewById(R.id.qbank_training_topic_edit2)
        drawerLayout = findViewById(R.id.qbank_training_drawer)
        forPracticeTab1 = findViewById(R.id.qbank_training_topic_ll1_tv1)
        forPracticeTab2 = findViewById(R.id.qbank_training_topic_ll1_tv2)
        forPracticeTab3 = findViewById(R.id.qbank_training_topic_ll1_tv3)
        forPracticeTab4 = findViewById(R.id.qbank_training_topic_ll1_tv4)
        frequenceTab1 = findViewById(R.id.qbank_training_topic_ll2_tv1)
        frequenceTab2 = findViewById(R.id.qbank_training_topic_ll2_tv2)
        frequenceTab3 = findViewById(R.id.qbank_training_topic_ll2_tv3)
        frequenceTab4 = findViewById(R.id.qbank_training_topic_ll2_tv4)
        frequenceTab5 = findViewById(R.id.qbank_training_topic_ll2_tv5)
        difficultyTab1 = findViewById(R.id.qbank_training_topic_ll3_tv1)
        difficultyTab2 = findViewById(R.id.qbank_training_topic_ll3_tv2)
        difficultyTab3 = findViewById(R.id.qbank_training_topic_ll3_tv3)
        difficultyTab4 = findViewById(R.id.qbank_training_topic_ll3_tv4)
        rootLayout = findViewById(R.id.qbank_training_layout)
        drawerRecyclerView = findViewById(R.id.qbank_training_drawer_rv)
        bottomLayout = findViewById(R.id.qbank_training_bottom_ll)
        // Three-column vertical staggered grid for the question-type cells in the drawer.
        drawerRecyclerView.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        // The thumb drawable is scaled to 60dp by 60dp through scaleDrawable.
        seekBar.thumb = scaleDrawable(this, R.drawable.nqbank_topic_training_seek_bar_dot, com.blankj.utilcode.util.SizeUtils.dp2px(60f), com.blankj.utilcode.util.SizeUtils.dp2px(60f))
        // Locked closed, so the drawer cannot be opened by swiping; it opens only through
        // openDrawer when editText2 is clicked.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    override fun initListener() {
        drawerLayout.addDrawerListener(DrawerStateListener())
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Hides guide dots by progress: above 28 both go, from 14 to 28 only seekDot2
                // goes, below 14 both show. At 20, seekDot3 shows and seekDot2 is hidden.
                if (seekBar.progress > 28) {
                    seekDot2.visibility = View.GONE
                    seekDot3.visibility = View.GONE
                } else if (seekBar.progress >= 14) {
                    seekDot2.visibility = View.GONE
                    seekDot3.visibility = View.VISIBLE
                } else {
                    seekDot2.visibility = View.VISIBLE
                    seekDot3.visibility = View.VISIBLE
                }
                // Setting progress fires this listener again with minProgress, and that call
                // updates the label; returning here keeps the rejected value from being shown.
                if (seekBar.progress < minProgress) {
                    seekBar.progress = minProgress;
                    return;
                }
                seekText.text = progress.toString()
                val textWidth = seekLayout.width
                val seekBarLeft = seekBar.left
                // The label is centred over the thumb. With a 600px bar, 45px padding, max 60,
                // left 0 and a 100px label: unit = (600 − 90) / 60 = 8.5, so progress 10 gives x =
                // 0 − 50 + 45 + 85 = 80.
                val max = Math.abs(seekBar.max).toFloat()
                val padding = com.blankj.utilcode.util.SizeUtils.dp2px(15f)

                val unit = (seekBar.width.toFloat() - padding * 2) / max
                val newX = seekBarLeft - textWidth / 2 + padding + progress * unit
                seekLayout.x = newX
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        // Caps the custom paper name at 15 characters.
        editText1.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(15))

        editText1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // `after` is the length of the incoming text, so any insertion shows the clear
                // icon. A deletion hides it only when it starts at index 0, e.g. clearing the
                // whole field.
                if (after > 0) {
                    if (clearIv.visibility == View.GONE) clearIv.visibility = View.VISIBLE
                } else {
                    if (start <= 0) clearIv.visibility = View.GONE
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
    }

    override fun restoreState(savedInstanceState: Bundle?) {
    }

    override fun loadData() {
        initData()
    }

    override fun isStatusBarDarkEnabled(): Boolean {
        return false
    }

    /**
     * Dispatches on the clicked view's id. The exercise button sends modelType 2 and the exam
     * button modelType 1; both need a question type saved from the drawer first.
     */
    fun trainingClick(view: View) {
        when (view.id) {
            R.id.qbank_training_exercise_btn -> {//自动练习
                // editText2 is filled only by the drawer save handler, so empty text means no
                // question type has been chosen yet.
                if (editText2.text.isEmpty()) {
                    showTypeNotSelectedDialog()
                } else {
                    trainingViewModel.loadPaper(buildPaperParams(2))
                }
            }
            R.id.qbank_training_exam_btn -> {//模拟考试
                if (editText2.text.isEmpty()) {
                    showTypeNotSelectedDialog()
                } else {
                    trainingViewModel.loadPaper(buildPaperParams(1))
                }
            }
            R.id.qbank_training_edit_clear -> {
                clearIv.visibility = View.GONE
                editText1.setText("")
            }
            R.id.qbank_training_topic_edit2 -> {
                com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(this)
                // Hides the keyboard first so it does not cover the drawer that opens from the
                // right.
                drawerLayout.openDrawer(Gravity.RIGHT)
            }
            R.id.qbank_training_back_iv -> {
                finish()
            }
            //抽屉RV恢复到初始状态
            R.id.qbank_training_drawer_clear -> {
                // Resets the drawer grid's selection; the saved editText2, minProgress and
                // titleIds stay as they are until the next save.
                adapter.clearSelection()
            }
            R.id.qbank_training_drawer_save -> {
                try {
                    // The summary is split at its first "-": the numeric prefix becomes
                    // minProgress and the rest is shown in editText2.
                    val minTitleGroup = adapter.getSelectionSummary().substring(0, adapter.getSelectionSummary().indexOf("-"))
                    minProgress = minTitleGroup.toInt()
                    // Raising progress here also runs the seek bar listener, which moves the label
                    // to the new value.
                    if (seekBar.progress < minProgress) seekBar.progress = minProgress
                    val nodeText = adapter.getSelectionSummary().substring(adapter.getSelectionSummary().indexOf("-") + 1)
                    editText2.setText(nodeText)
                    titleIds = adapter.getSelectedBigTitles().substring(0, adapter.getSelectedBigTitles().length - 1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                drawerLayout.closeDrawers()
            }
            R.id.qbank_training_topic_ll1_tv1 -> {//所有
                selectForPracticeTab(1)
            }

            R.id.qbank_training_topic_ll1_tv2 -> {
                selectForPracticeTab(2)
            }

            R.id.qbank_training_topic_ll1_tv3 -> {//未做
                selectForPracticeTab(3)
            }

            R.id.qbank_training_topic_ll1_tv4 -> {
                selectForPracticeTab(4)
            }

            R.id.qbank_training_topic_ll2_tv1 -> {
                selectFrequenceTab(1)
            }

            R.id.qbank_training_topic_ll2_tv2 -> {
                selectFrequenceTab(2)
            }

            R.id.qbank_training_topic_ll2_tv3 -> {
                selectFrequenceTab(3)
            }

            R.id.qbank_training_topic_ll2_tv4 -> {
                selectFrequenceTab(4)
            }

            R.id.qbank_training_topic_ll2_tv5 -> {
                selectFrequenceTab(5)
            }

            R.id.qbank_training_topic_ll3_tv1 -> {
                selectDifficultyTab(1)
            }

            R.id.qbank_training_topic_ll3_tv2 -> {
                selectDifficultyTab(2)
            }

            R.id.qbank_training_topic_ll3_tv3 -> {
                selectDifficultyTab(3)
            }
            R.id.qbank_training_topic_ll3_tv4 -> {
                selectDifficultyTab(4)
            }
        }
    }

    /**
     * Maps the tab to forPracticeType and restyles all four tabs so only the chosen one uses the
     * main colour and the selected background.
     */
    private fun selectForPracticeTab(tab: Int) {
        forPracticeType = when (tab) {
            1 -> -2
            2 -> -1
            3 -> 0
            4 -> 1
            else -> -2
        }
        forPracticeTab1.setTextColor(resources.getColor(if (tab == 1) R.color.qbank_color_main else R.color.qbank_c_909399))
        forPracticeTab1.background = resources.getDrawable(if (tab == 1) R.drawable.nqbank_training_bg_cor_sel else R.drawable.nqbank_training_bg_cor_nor)
        forPracticeTab2.setTextColor(resources.getColor(if (tab == 2) R.color.qbank_color_main else R.color.qbank_c_909399))
        forPracticeTab2.background = resources.getDrawable(if (tab == 2) R.drawable.nqbank_training_bg_cor_sel else R.drawable.nqbank_training_bg_cor_nor)
        forPracticeTab3.setTextColor(resources.getColor(if (tab == 3) R.color.qbank_color_main else R.color.qbank_c_909399))
        forPracticeTab3.background = resources.getDrawable(if (tab == 3) R.drawable.nqbank_training_bg_cor_sel else R.drawable.nqbank_training_bg_cor_nor)
        forPracticeTab4.setTextColor(resources.getColor(if (tab == 4) R.color.qbank_color_main else R.color.qbank_c_909399))
        forPracticeTab4.background = resources.getDrawable(if (tab == 4) R.drawable.nqbank_training_bg_cor_sel else R.drawable.nqbank_training_bg_cor_nor)
    }

    /**
     * Same pattern for the five frequency tabs. Tabs 1–2 switch between selected and normal
     * backgrounds, while tabs 3–5 get a single background when chosen and none otherwise.
     */
    private fun selectFrequenceTab(tab: Int) {
        frequenceType = when (tab) {
            1 -> -2
            2 -> 1
            3 -> 2
            4 -> 3
            5 -> 4
            else -> -2
        }
        frequenceTab1.setTextColor(resources.getColor(if (tab == 1) R.color.qbank_color_main else R.color.qbank_c_909399))
        frequenceTab1.background = resources.getDrawable(if (tab == 1) R.drawable.nqbank_training_bg_cor_sel else R.drawable.nqbank_training_bg_cor_nor)
        frequenceTab2.setTextColor(resources.getColor(if (tab == 2) R.color.qbank_color_main else R.color.qbank_c_909399))
        frequenceTab2.background = resources.getDrawable(if (tab == 2) R.drawable.nqbank_training_bg_cor_sel else R.drawable.nqbank_training_bg_cor_nor)
        frequenceTab3.setTextColor(resources.getColor(if (tab == 3) R.color.qbank_color_main else R.color.qbank_c_909399))
        frequenceTab3.background = if (tab == 3) resources.getDrawable(R.drawable.nqbank_training_bg_cor) else null
        frequenceTab4.setTextColor(resources.getColor(if (tab == 4) R.color.qbank_color_main else R.color.qbank_c_909399))
        frequenceTab4.background = if (tab == 4) resources.getDrawable(R.drawable.nqbank_training_bg_cor) else null
        frequenceTab5.setTextColor(resources.getColor(if (tab == 5) R.color.qbank_color_main else R.color.qbank_c_909399))
        frequenceTab5.background = if (tab == 5) resources.getDrawable(R.drawable.nqbank_training_bg_cor) else null
    }

    /**
     * Maps the difficulty tab to difficultyType and highlights only the chosen one of the four
     * tabs.
     */
    private fun selectDifficultyTab(tab: Int) {
        when (tab) {
            1 -> {
                difficultyType = -2
            }
            2 -> {
                difficultyType = 1
            }
            3 -> {
                difficultyType = 2
            }
            4 -> {
                difficultyType = 3
            }
            else -> {
                difficultyType = -2
            }
        }
        difficultyTab1.setTextColor(resources.getColor(if (tab == 1) R.color.qbank_color_main else R.color.qbank_c_909399))
        difficultyTab1.background = resources.getDrawable(if (tab == 1) R.drawable.nqbank_training_bg_cor_sel else R.drawable.nqbank_training_bg_cor_nor)
        difficultyTab2.setTextColor(resources.getColor(if (tab == 2) R.color.qbank_color_main else R.color.qbank_c_909399))
        difficultyTab2.background = resources.getDrawable(if (tab == 2) R.drawable.nqbank_training_bg_cor_sel else R.drawable.nqbank_training_bg_cor_nor)
        difficultyTab3.setTextColor(resources.getColor(if (tab == 3) R.color.qbank_color_main else R.color.qbank_c_909399))
        difficultyTab3.background = resources.getDrawable(if (tab == 3) R.drawable.nqbank_training_bg_cor_sel else R.drawable.nqbank_training_bg_cor_nor)
        difficultyTab4.setTextColor(resources.getColor(if (tab == 4) R.color.qbank_color_main else R.color.qbank_c_909399))
        difficultyTab4.background = resources.getDrawable(if (tab == 4) R.drawable.nqbank_training_bg_cor_sel else R.drawable.nqbank_training_bg_cor_nor)

    }

    //未选择练习类型时弹窗
    fun showTypeNotSelectedDialog() {
        // Non-cancelable single-button notice; its listener does nothing on click.
        val dialog = com.evdanix.qbank.view.CommonDialog(this)
        dialog.withMessageText("您尚未选择题型!")
        dialog.withStyle(0)
        dialog.withCancelable(false)
        dialog.withHideClose(true)
        dialog.withButtonText("我知道了")
        dialog.withSingleActionListener(EmptyClickListener())
        dialog.show()
    }

    /**
     * Every callback is empty, so adding this listener does not change drawer behaviour.
     */
    class DrawerStateListener : DrawerLayout.DrawerListener {
        override fun onDrawerStateChanged(i: Int) {

        }

        override fun onDrawerClosed(maView: View) {

        }

        override fun onDrawerSlide(p0: View, p1: Float) {

        }

        override fun onDrawerOpened(p0: View) {

        }

    }

    /**
     * No-op click action for dialogs that only need to be acknowledged.
     */
    class EmptyClickListener : com.evdanix.qbank.view.CommonDialog.SingleActionListener {
        override fun onClick() {

        }

    }

    //将图片资源缩放为指定尺寸的 Drawable
    fun scaleDrawable(context: Activity, rawResId: Int, wight: Int, height: Int): BitmapDrawable {
        // Decodes the resource, scales it to the given size with filtering and wraps it. If the
        // bitmap reports no density, the drawable targets the display's density.
        var bitmap = (BitmapFactory.decodeResource(context.resources, rawResId))
        bitmap = Bitmap.createScaledBitmap(bitmap, wight, height, true)
        val result = BitmapDrawable(bitmap)
        if (result.bitmap.density == Bitmap.DENSITY_NONE) {
            val resources = context.resources
            result.setTargetDensity(resources.displayMetrics)
        }
        return result
    }

    /**
     * Writes the current filters, count, name and type into the shared paramMap and returns that
     * same instance, not a copy. An empty or blank name falls back to the hint, and subId uses the
     * same sync time as loadTopics.
     */
    fun buildPaperParams(type: Int): HashMap<String, Any> {
        paramMap["difficulty"] = difficultyType
        paramMap["forPractice"] = forPracticeType
        paramMap["frequence"] = frequenceType
        paramMap["getTitleCount"] = seekBar.progress
        paramMap["modelType"] = type
        paramMap["paperName"] = if (editText1.text.trim().toString() == "") editText1.hint.toString() else editText1.text.trim().toString()
        paramMap["subId"] = QbankAppInfo.getSyncTime()
        paramMap["titleTypes"] = titleIds
        paramMap["type"] = 20
        // Cleared for each new request; paperObserver fills it from the returned paper.
        paramMap["userPaperId"] = ""
        return paramMap
    }

    /**
     * Back closes an open right drawer first; only a second press leaves the screen.
     */
    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawers()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * 显示补题弹窗
     */
    fun showSupplementDialog(paperId: String) {
        // Non-cancelable notice whose only button launches the answering screen with paramMap,
        // which already holds userPaperId from paperObserver, then finishes, just like the direct
        // path.
        val dialog = com.evdanix.qbank.view.CommonDialog(this)
        dialog.withMessageText("系统为您补足本题型的其他习题!")
        dialog.withStyle(0)
        dialog.withCancelable(false)
        dialog.withHideClose(true)
        dialog.withButtonText("继续做题")
        dialog.withSingleActionListener(com.evdanix.qbank.view.CommonDialog.SingleActionListener {
            val intentBuilder = QbankIntentBuilder(this, 20, -1)
            intentBuilder.setTxjxInfo(paramMap)
            intentBuilder.launch()
            finish()
        }
                )
        dialog.show()
    }
}
