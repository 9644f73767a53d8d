/*
 * Drives a simple answer screen whose paper, titles and submission state all live in an
 * activity-scoped AnswerPresenter. Setup binds the views, wires throttled clicks, attaches a list
 * adapter, subscribes to the presenter's LiveData streams and then asks the presenter to load the
 * paper. Title lists refill the adapter, while paper emissions and onResume reconfigure the shared
 * PaperTimer. Result or paper-id emissions either finish the activity or launch the next screen
 * through QbankIntentBuilder and then finish. Numeric codes posted to actionLiveData pick a
 * confirmation dialog and are reset to -1 once handled.
 */
package com.evdanix.qbank.ui.answer

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.QbankSimpleAnswerAdapter
import com.evdanix.qbank.api.QbankIntentBuilder
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.ui.answer.presenter.AnswerPresenter
import com.evdanix.qbank.utils.PaperTimer
import com.evdanix.qbank.utils.TimeFormatUtils
import com.evdanix.qbank.view.CommonDialog
import com.evdanix.qbank.view.GuideDialog
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

class QbankSimpleAnswerActivity : QbankBaseActivity() {

    private var finishButton: ImageView? = null
    private var titleRecyclerView: RecyclerView? = null
    private var submitButton: TextView? = null
    /**
     * Null until loadData creates it; the titles observer reaches it through a safe call.
     */
    private var adapter: QbankSimpleAnswerAdapter? = null
    override fun getLayoutId2(): Int {
        return R.layout.activity_qbank_simple_answer
    }

    /**
     * Returns answerPresenter itself. The observers and click handlers read paper fields through this
     * accessor.
     */
    fun applyWindowSettings(): AnswerPresenter {
        return answerPresenter
    }

    /**
     * Needs initView to have bound titleRecyclerView first, since the !! throws otherwise. The
     * adapter is created before observeViewModel so the titles observer has a target when data
     * arrives.
     */
    override fun loadData() {
        titleRecyclerView!!.layoutManager = LinearLayoutManager(this)
        adapter = QbankSimpleAnswerAdapter()
        // 设置适配器
        titleRecyclerView!!.adapter = adapter
        observeViewModel()
        answerPresenter.loadPaper()
    }

    override fun initListener() {
        // throttleFirst passes only the first click in each two-second window, so two taps within
        // two seconds call onBackPressed once.
        RxView.clicks(finishButton!!).throttleFirst(2, TimeUnit.SECONDS).subscribe {
            onBackPressed()
        }

        // Clicks are dropped while isPaperLoaded() is false, so checkSubmitState only runs against
        // a loaded paper; the same two-second throttle applies.
        RxView.clicks(submitButton!!).throttleFirst(2, TimeUnit.SECONDS).filter {
            applyWindowSettings().isPaperLoaded()
        }.subscribe {
            applyWindowSettings().checkSubmitState()
        }
    }

    override fun initView(savedInstanceState: View?) {
        finishButton = findViewById(R.id.qbank_title_iv_finish)
        titleRecyclerView = findViewById(R.id.qbank_answer_rv_title)
        submitButton = findViewById(R.id.qbank_answer_tv_submit)
    }

    private fun finishSelf() {
        this.finish()
    }

    /**
     * With at least one answered title, posts code 12, whose dialog finishes only on its right
     * button; with none answered, the activity finishes at once. super.onBackPressed is never
     * called on either path.
     */
    override fun onBackPressed() {
        if (answerPresenter.countAnswered() > 0) {
            answerPresenter.actionLiveData.postValue(12)
        } else {
            finishSelf()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the shared timer while the screen is not in the foreground; onResume configures it
        // again.
        PaperTimer.getInstance().stopTimer()
    }

    override fun onResume() {
        super.onResume()
        // Reconfigures the timer from the presenter's current paper, mode and status; the
        // paperLiveData observer repeats this same call whenever a paper is emitted.
        PaperTimer.getInstance().configure(
            answerPresenter.getPaper(),
            answerPresenter.getPaperMode(),
            answerPresenter.paperStatus
        )
    }


    /**
     * Must run before anything reads the lateinit answerPresenter. Scoping to this activity gives
     * fragments of the same activity the same instance.
     */
    override fun createViewModel(): QbankBaseViewModel {
        answerPresenter = ViewModelProviders.of(this).get(AnswerPresenter::class.java)
        return answerPresenter
    }

    override fun restoreState(bundle: Bundle?) {
        // Fills the presenter from the launching intent, so createViewModel must already have
        // assigned answerPresenter.
        answerPresenter.initFromIntent(intent)
    }

    lateinit var answerPresenter: AnswerPresenter


    private fun observeViewModel() {
        // Each emitted title list replaces the adapter's whole data set.
        answerPresenter.titlesLiveData.observe(
            this,
            Observer { titles ->
                adapter?.setNewData(titles)
            })
        answerPresenter.paperLiveData.observe(
            this,
            Observer {
                PaperTimer.getInstance().configure(
                    applyWindowSettings().getPaper(),
                    applyWindowSettings().getPaperMode(),
                    applyWindowSettings().paperStatus
                )
            })
        answerPresenter.resultPaperLiveData.observe(
            this,
            Observer {
                // Navigation is disabled before any branch runs, so it stays off even when this
                // activity only finishes.
                applyWindowSettings().setNavigationEnabled(false)
                // Status 2 finishes without opening anything. So does source 4 at any time, and
                // source 9 while server time is at or before the exam end time, because && binds
                // tighter than ||. For example, source 9 with server time one second past the end
                // time falls through to the result launch.
                if (it != null && it.status == 2) {

                    finishSelf()
                } else if (applyWindowSettings().getPaperSource() == 9 && TimeFormatUtils.getServerTimeMillis() <= applyWindowSettings().getExamEndTime() || applyWindowSettings().getPaperSource() == 4) {

                    finishSelf()
                } else {

                    // Combines the emitted paper's status, id and name with the presenter's exam,
                    // class, classify, mock-type, end-time, params, work-class and course values,
                    // launches the intent, then finishes this activity.
                    QbankIntentBuilder(
                        context,
                        applyWindowSettings().getPaperSource(),
                        it!!.status
                    )
                        .apply {
                            setPaperNumber(it.userPaperId)
                        }
                        .apply {
                            setExamId(applyWindowSettings().getPaperId())
                        }
                        .apply {
                            setMockType(applyWindowSettings().getMockType())
                        }
                        .apply {
                            setClassId(applyWindowSettings().getSubjectId())
                        }
                        .apply {
                            setClassInfo(applyWindowSettings().getClassInfo())
                        }
                        .apply {
                            setClassifyId(applyWindowSettings().getClassifyId())
                        }
                        .apply {
                            setExamGameEndTime(applyWindowSettings().getExamEndTime())
                        }
                        .apply {
                            setTxjxInfo(applyWindowSettings().getPaperParams())
                        }
                        .apply {
                            setPaperName(it.name)
                        }
                        .apply {
                            setWorkClass(applyWindowSettings().getWorkClass())
                        }
                        .apply {
                            setTopicId(applyWindowSettings().getCourseId())
                        }
                        .launch()

                    finishSelf()

                }
            })
        answerPresenter.userPaperIdLiveData.observe(
            this,
            Observer {
                // Each emitted user paper id opens the next screen with status 100, that id as
                // paper number and the presenter's jump title id. This activity then finishes.
                // Unlike the result path, no paper name or topic id is set here.
                QbankIntentBuilder(this, applyWindowSettings().getPaperSource(), 100)
                    .apply {
                        setQbankId(applyWindowSettings().getSessionId())
                    }
                    .apply { setPaperNumber(it) }
                    .apply { setJumpTitleId(applyWindowSettings().getJumpTitleId()) }
                    .apply {
                        setExamId(applyWindowSettings().getPaperId())
                    }
                    .apply { setMockType(applyWindowSettings().getMockType()) }
                    .apply {
                        setClassId(applyWindowSettings().getSubjectId())
                    }
                    .apply {
                        setClassInfo(applyWindowSettings().getClassInfo())
                    }
                    .apply {
                        setTxjxInfo(applyWindowSettings().getPaperParams())
                    }
                    .apply {
                        setClassifyId(applyWindowSettings().getClassifyId())
                    }
                    .apply { setExamGameEndTime(applyWindowSettings().getExamEndTime()) }
                    .apply {
                        setWorkClass(applyWindowSettings().getWorkClass())
                    }

                    .launch()
                finishSelf()
            })
        answerPresenter.actionLiveData.observe(
            this,
            Observer {
                // Only positive codes are handled, so -1, which this observer posts itself, and
                // zero are ignored. A positive code without a branch, such as 4, shows nothing but
                // is still reset below.
                if (it!! > 0) {
                    if (it == 1) {
                        // Code 1, nothing answered yet: the left button submits and the right one
                        // just closes the dialog.
                        CommonDialog(this).apply {
                            withMessageText("您尚未作答，是否交卷？")
                            withStyle(2)
                            withLeftText("交卷")
                            withCancelable(false)
                            withRightText("继续做题")
                            withDualActionListener(object :
                                CommonDialog.DualActionListener {
                                override fun onLeftClick() {
                                    applyWindowSettings().submitPaper(3)
                                }

                                override fun onRightClick() {
                                }
                            })
                            show()
                        }
                    } else if (it == 2) {
                        // Code 2, some titles still unanswered: same buttons as code 1.
                        CommonDialog(this).apply {
                            withMessageText("您还有试题尚未完成，是否交卷？")
                            withStyle(2)
                            withLeftText("交卷")
                            withCancelable(false)
                            withRightText("继续做题")
                            withDualActionListener(object :
                                CommonDialog.DualActionListener {
                                override fun onLeftClick() {
                                    applyWindowSettings().submitPaper(3)
                                }

                                override fun onRightClick() {
                                }
                            })
                            show()
                        }
                    } else if (it == 3) {
                        // Code 3 swaps the sides: the left "check" button does nothing and the
                        // right one submits.
                        CommonDialog(this).apply {
                            withMessageText("是否继续交卷？")
                            withStyle(2)
                            withLeftText("检查")
                            withCancelable(false)
                            withRightText("交卷")
                            withDualActionListener(object :
                                CommonDialog.DualActionListener {
                                override fun onLeftClick() {
                                }

                                override fun onRightClick() {
                                    applyWindowSettings().submitPaper(3)
                                }
                            })
                            show()
                        }
                    } else if (it == 5) {
                        // Code 5, submission failed over the network: the left button abandons the
                        // practice by finishing, and the right one resubmits.
                        CommonDialog(this).apply {
                            withMessageText("世界上最闹心的事情就是准备提交报告了，网络却断了。")
                            withStyle(2)
                            withLeftText("放弃练习")
                            withCancelable(false)
                            withRightText("再次提交")
                            withDualActionListener(object :
                                CommonDialog.DualActionListener {
                                override fun onLeftClick() {
                                    finishSelf()
                                }

                                override fun onRightClick() {
                                    applyWindowSettings().submitPaper(3)
                                }
                            })
                            show()
                        }
                    } else if (it == 8) {
                        // Code 8, repeated submission: the single button finishes the activity.
                        CommonDialog(this).apply {
                            withMessageText("试卷重复提交!")
                            withStyle(0)
                            withButtonText("确定")
                            withCancelable(false)
                            withSingleActionListener(object :
                                CommonDialog.SingleActionListener {
                                override fun onClick() {
                                    finishSelf()
                                }
                            })
                            show()
                        }
                    } else if (it == 11) {
                        // Code 11 shows a GuideDialog whose onRetry resubmits.
                        GuideDialog(this).apply {
                            setListener(object : GuideDialog.DismissListener {
                                override fun onRetry(dialog: DialogInterface) {
                                    applyWindowSettings().submitPaper(3)
                                }
                            })
                            show()
                        }
                    } else if (it == 12) {
                        // Code 12 comes from onBackPressed: the left button keeps the user on the
                        // paper, and the right one discards the answers by finishing.
                        CommonDialog(this).apply {
                            withMessageText("不保存已录入的答案?")
                            withStyle(2)
                            withLeftText("取消")
                            withCancelable(false)
                            withRightText("不保存")
                            withDualActionListener(object :
                                CommonDialog.DualActionListener {
                                override fun onLeftClick() {
                                }

                                override fun onRightClick() {
                                    finishSelf()
                                }
                            })
                            show()
                        }
                    }

                    // Resets the value after any positive code, so an observer attached later, for
                    // example after recreation, does not get the last code replayed and reshow a
                    // dialog. postValue delivers on the main thread after this handler returns.
                    applyWindowSettings().actionLiveData.postValue(-1)
                }

            })
    }
}
