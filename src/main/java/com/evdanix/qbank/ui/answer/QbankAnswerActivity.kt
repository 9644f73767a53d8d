/*
 * presenter is assigned in createViewModel and every other method here reads it, so that method
 * has to run before the rest; the observers it registers write to views that initView assigns, so
 * no emission may arrive before initView. pages is the shared state between the presenter's titles
 * and the pager: each titles emission replaces it whole and the adapter reads it for count and
 * page kind. Page selections flow back into the presenter, which stores the position and updates
 * the button visibility LiveData observed here.
 */
package com.evdanix.qbank.ui.answer

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.evdanix.qbank.R
import com.evdanix.qbank.api.QbankIntentBuilder
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.ui.answer.presenter.AnswerPresenter
import com.evdanix.qbank.utils.PaperTimer
import com.evdanix.qbank.utils.TimeFormatUtils
import com.evdanix.qbank.view.CommonDialog
import com.evdanix.qbank.view.GuideDialog

/**
 * The answer screen: the paper's questions one page each (a section header page for titleId -9,
 * the answer card as the last page for -8), the timer, collecting, and submitting. The
 * AnswerPresenter loads the paper the intent names, keeps the answers and submits them; a
 * submitted paper opens its report, as QbankIntentBuilder routes it.
 */
class QbankAnswerActivity : QbankBaseActivity() {

    private lateinit var presenter: AnswerPresenter
    private lateinit var pager: ViewPager
    private lateinit var titleView: TextView
    private lateinit var timerView: TextView
    private lateinit var submitView: TextView
    private lateinit var cardView: ImageView
    private lateinit var collectView: ImageView
    private lateinit var prevView: TextView
    private lateinit var nextView: TextView
    private val pages = ArrayList<TitleEntity>()

    fun getPresenter(): AnswerPresenter = presenter

    /** Shows the question with this id (from the answer card). */
    fun jumpToTitle(titleId: Long) {
        // A negative position means the presenter did not find the title, and the page is left as
        // it is.
        val position = presenter.getTitlePosition(titleId)
        if (position >= 0) pager.currentItem = position
    }

    fun showNext() {
        // Stops at the last page, so repeated calls on the final page do nothing.
        if (pager.currentItem < pages.size - 1) pager.currentItem = pager.currentItem + 1
    }

    override fun getLayoutId2(): Int = R.layout.nqbank_activity_answer

    override fun createViewModel(): QbankBaseViewModel {
        // ViewModelProviders.of(this) hands back the same presenter after a configuration change
        // of this activity, so loaded titles and answers survive a rotation.
        presenter = ViewModelProviders.of(this).get(AnswerPresenter::class.java)
        presenter.titlesLiveData.observe(this, Observer { titles ->
            pages.clear()
            pages.addAll(titles)
            pager.adapter?.notifyDataSetChanged()
            // A positive jump title id wins over the stored position; otherwise the position saved
            // by onPageSelected is restored, e.g. reloading the titles while on page 5 returns to
            // page 5.
            val jump = if (presenter.getJumpTitleId() > 0) presenter.getTitlePosition(presenter.getJumpTitleId()) else presenter.getJumpPosition()
            // The range check skips a stale or negative position, e.g. a saved position 12 after
            // the titles shrink to 10 pages.
            if (jump in pages.indices) pager.currentItem = jump
            // Called directly because setting currentItem to the page already shown does not fire
            // onPageSelected, so the buttons would otherwise keep their old state.
            if (pages.isNotEmpty()) presenter.updateTitleButtons(pages[pager.currentItem])
        })
        presenter.paperLiveData.observe(this, Observer { paper ->
            titleView.text = paper.name
            // The timer is set up only once the paper has arrived, from the presenter's paper,
            // mode and status.
            PaperTimer.getInstance().configure(presenter.getPaper(), presenter.getPaperMode(), presenter.paperStatus)
        })
        presenter.submitVisible.observe(this, Observer { submitView.visibility = it })
        presenter.answerCardVisible.observe(this, Observer { cardView.visibility = it })
        presenter.timerVisible.observe(this, Observer { timerView.visibility = it })
        presenter.prevVisible.observe(this, Observer { prevView.visibility = it })
        presenter.nextVisible.observe(this, Observer { nextView.visibility = it })
        presenter.collectedState.observe(this, Observer {
            collectView.setImageResource(if (it == 1) R.drawable.nqbank_answer_collected else R.drawable.nqbank_answer_collect)
        })
        presenter.resultPaperLiveData.observe(this, Observer { paper ->
            presenter.setNavigationEnabled(false)
            if (paper != null && paper.status == 2) {
                finish()
            } else if (presenter.getPaperSource() == 9 && TimeFormatUtils.getServerTimeMillis() <= presenter.getExamEndTime() || presenter.getPaperSource() == 4) {
                // Reached when the source is 9 and server time has not passed the exam end, or
                // when the source is 4 at any time, since && binds before ||.
                finish()
            } else {
                // Any other result opens the next screen through QbankIntentBuilder with the
                // paper's status and the presenter's ids, then this screen finishes so back does
                // not return to the answered paper.
                QbankIntentBuilder(context, presenter.getPaperSource(), paper!!.status)
                    .setPaperNumber(paper.userPaperId)
                    .setExamId(presenter.getPaperId())
                    .setMockType(presenter.getMockType())
                    .setClassId(presenter.getSubjectId())
                    .setClassInfo(presenter.getClassInfo())
                    .setClassifyId(presenter.getClassifyId())
                    .setExamGameEndTime(presenter.getExamEndTime())
                    .setTxjxInfo(presenter.getPaperParams())
                    .setPaperName(paper.name)
                    .setWorkClass(presenter.getWorkClass())
                    .setTopicId(presenter.getCourseId())
                    .launch()
                finish()
            }
        })
        presenter.userPaperIdLiveData.observe(this, Observer {
            // A new user paper id opens the screen again with status 100 and the current jump
            // title id, then finishes this one.
            QbankIntentBuilder(this, presenter.getPaperSource(), 100)
                .setQbankId(presenter.getSessionId())
                .setPaperNumber(it)
                .setJumpTitleId(presenter.getJumpTitleId())
                .setExamId(presenter.getPaperId())
                .setClassId(presenter.getSubjectId())
                .setClassInfo(presenter.getClassInfo())
                .launch()
            finish()
        })
        presenter.actionLiveData.observe(this, Observer { action ->
            when (action) {
                // Actions 1, 2, 3 and 5 differ only in the message; each confirms with
                // submitPaper(3). Codes not listed are ignored.
                1 -> confirmSubmit("您尚未作答，是否交卷？")
                2 -> confirmSubmit("您还有试题尚未完成，是否交卷？")
                3 -> confirmSubmit("是否继续交卷？")
                5 -> confirmSubmit("世界上最闹心的事情就是准备提交报告了，网络却断了。")
                // Action 8 offers a single button that closes the screen, and the dialog cannot be
                // cancelled by tapping outside it.
                8 -> CommonDialog(this).withMessageText("试卷重复提交!").withStyle(0).withButtonText("确定").withCancelable(false)
                    .withSingleActionListener(object : CommonDialog.SingleActionListener {
                        override fun onClick() = finish()
                    }).show()
                11 -> GuideDialog(this).setListener(object : GuideDialog.DismissListener {
                    // Retrying from the guide dialog submits with the same argument as the confirm
                    // dialog.
                    override fun onRetry(dialog: android.content.DialogInterface) = presenter.submitPaper(3)
                }).show()
            }
        })
        return presenter
    }

    private fun confirmSubmit(message: String) {
        CommonDialog(this).withMessageText(message).withStyle(2).withLeftText("继续做题").withRightText("交卷").withCancelable(false)
            .withDualActionListener(object : CommonDialog.DualActionListener {
                override fun onLeftClick() {}

                override fun onRightClick() = presenter.submitPaper(3)
            }).show()
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        // The presenter is filled from the intent each time; savedInstanceState is not read.
        presenter.initFromIntent(intent)
    }

    override fun initView(view: View?) {
        pager = findViewById(R.id.qbank_answer_vp)
        titleView = findViewById(R.id.qbank_answer_tv_title)
        timerView = findViewById(R.id.qbank_answer_tv_timer)
        submitView = findViewById(R.id.qbank_answer_tv_submit)
        cardView = findViewById(R.id.qbank_answer_iv_card)
        collectView = findViewById(R.id.qbank_answer_iv_collect)
        prevView = findViewById(R.id.qbank_answer_tv_prev)
        nextView = findViewById(R.id.qbank_answer_tv_next)
        // The state adapter destroys pages that scroll out of range and keeps their saved state;
        // this behavior flag keeps the older setUserVisibleHint callbacks for its fragments.
        pager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT) {
            override fun getCount() = pages.size

            // Titles with id -8 and -9 get their own page types; every other page receives only
            // its position, not the title itself.
            override fun getItem(position: Int): Fragment {
                val title = pages[position]
                return when (title.titleId) {
                    -8L -> QbankTitleCardFragment.newInstance()
                    -9L -> QbankTitleTypeFragment.newInstance(presenter.getPaper()?.name, title.typeName, title.tiJudge)
                    else -> QbankTitleFragment.newInstance(position)
                }
            }

            // POSITION_NONE makes each notifyDataSetChanged rebuild every page, so a new titles
            // list never leaves a fragment showing an old title.
            override fun getItemPosition(item: Any) = PagerAdapter.POSITION_NONE
        }
        PaperTimer.getInstance().setOnTimeChangeListener { second ->
            timerView.text = String.format("%02d:%02d", second / 60, second % 60)
        }
    }

    override fun initListener() {
        findViewById<View>(R.id.qbank_answer_iv_back).setOnClickListener { onBackPressed() }
        // Taps before the paper has loaded do nothing.
        submitView.setOnClickListener { if (presenter.isPaperLoaded()) presenter.checkSubmitState() }
        // Jumps to the last page, which is where the answer card page sits.
        cardView.setOnClickListener { if (pages.isNotEmpty()) pager.currentItem = pages.size - 1 }
        collectView.setOnClickListener { if (pages.isNotEmpty()) presenter.collectTitle(pager.currentItem) }
        prevView.setOnClickListener { if (pager.currentItem > 0) pager.currentItem = pager.currentItem - 1 }
        nextView.setOnClickListener { showNext() }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // The position is stored so that the next titles emission restores it.
                presenter.setJumpPosition(position)
                presenter.updateTitleButtons(pages[position])
            }
        })
    }

    override fun loadData() {
        presenter.loadPaper()
    }

    override fun onRetry() {
        presenter.loadPaper()
    }

    /** Leaving an unsubmitted paper with answers saves it to go on later. */
    override fun onBackPressed() {
        // Saves only a loaded paper whose status is not 100 and that has at least one answer.
        if (presenter.isPaperLoaded() && presenter.paperStatus != 100 && presenter.countAnswered() > 0) {
            presenter.submitPaper(2, false)
        }
        // The screen finishes in every case, without calling the base onBackPressed.
        finish()
    }

    override fun onPause() {
        super.onPause()
        // The timer is a shared singleton, so it is stopped each time this screen leaves the
        // foreground.
        PaperTimer.getInstance().stopTimer()
    }
}
