/*
 * Shows a paper's introduction (title, total minutes, total score and its list of scored parts)
 * and lets the user start answering it. createViewModel sets mViewModel and subscribes to its
 * paper and networkError LiveData. restoreState reads the launch intent, creates the adapter and
 * asks the view model to load the paper. The paper observer then fills the header views and the
 * adapter's list. initView and the paper observer read the adapter, which only restoreState
 * creates, and restoreState calls mViewModel, which only createViewModel sets.
 */
package com.evdanix.qbank.ui.answer

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NetworkUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.QbankTypeIntroductionAdapter
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.answer.PaperEntity
import com.evdanix.qbank.ui.answer.presenter.PaperViewModel

/**
 * 试卷详情 界面
 */
class QbankTypeIntroductionActivity : QbankBaseActivity() {
    lateinit var mViewModel: PaperViewModel

    lateinit var typeIntoductionAdapter: QbankTypeIntroductionAdapter
    /**
     * 试卷来源
     */
    var paperSource = -1
        /**
         * Setters are private, so only restoreState writes these values, from the launch intent.
         */
        private set
    var qbankId = ""
        private set
    var examId = -1L
        private set


    /**
     * Fills the header from the loaded paper; the part count and the adapter's rows both come from
     * typeScore.
     */
    private val paperObserver = Observer<PaperEntity> { p ->
        findViewById<TextView>(R.id.qbank_tv_t_title).text = p?.name
        findViewById<TextView>(R.id.qbank_tv_type_time).text = "${p?.totalTime}分钟"
        findViewById<TextView>(R.id.qbank_tv_type_score).text = "${p?.totalScore}分"
        findViewById<TextView>(R.id.qbank_tv_type_num).text = "共分为${p?.typeScore?.size}个部分："
        typeIntoductionAdapter.setNewData(p?.typeScore)
    }
    /**
     * A true value hides the scrollable body and false shows it; a null value changes nothing.
     */
    private val loadingObserver = Observer<Boolean> {
        it?.let {
            findViewById<NestedScrollView>(R.id.qbank_nsv_typebody).visibility = if (it) View.GONE else View.VISIBLE
        }
    }


    override fun createViewModel(): QbankBaseViewModel {
        mViewModel = ViewModelProviders.of(this).get(PaperViewModel::class.java)
        mViewModel.paper.observe(this, paperObserver)
        mViewModel.networkError.observe(this, loadingObserver)
        return mViewModel
    }

    override fun getLayoutId2() = R.layout.nqbank_activity_typeintroduction

    override fun initListener() {
        findViewById<FrameLayout>(R.id.qbank_fl_record_back).setOnClickListener { this.finish() }
        findViewById<TextView>(R.id.qbank_tv_type_start).setOnClickListener {
            if (NetworkUtils.isConnected()) {
                // Reuses the incoming intent, so any other extras it carried also reach
                // QbankAnswerActivity; this screen then finishes.
                startActivity(intent.apply {
                    setClass(this@QbankTypeIntroductionActivity, QbankAnswerActivity::class.java)
                    putExtra("QBANK_PAPER_SOURCE", paperSource)
                    putExtra("QBANK_ID", qbankId)
                    // The exam id is sent only when it is positive, so the default of -1 is left
                    // out.
                    if (examId > 0) putExtra("QBANK_EXAM_ID", examId)
                })
                finish()
            } else {
                Toast.makeText(baseContext, getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun initView(view: View?) {
        val layoutManager = LinearLayoutManager(baseContext, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.qbank_rv_type_list).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.qbank_rv_type_list).adapter = typeIntoductionAdapter
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        paperSource = intent.getIntExtra("QBANK_PAPER_SOURCE", -1)
        // A missing or empty id leaves qbankId as "".
        intent.getStringExtra("QBANK_ID")?.let {
            if (it.isNotEmpty())
                qbankId = it
        }
        examId = intent.getLongExtra("QBANK_EXAM_ID", -1)

        typeIntoductionAdapter = QbankTypeIntroductionAdapter()
        mViewModel.loadPaper(paperSource, qbankId, examId)
    }

    override fun loadData() {}

    /**
     * A retry reloads with the same source, id and exam id that restoreState stored.
     */
    override fun onRetry() {
        super.onRetry()
        mViewModel.loadPaper(paperSource, qbankId, examId)
    }
}
