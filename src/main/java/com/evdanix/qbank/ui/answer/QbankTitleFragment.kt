/*
 * Shows one question of an answer paper, picked by the "position" argument that newInstance stores
 * and loadData reads back. The question and the paper state come from an AnswerPresenter that
 * createViewModel takes from the host activity's provider, so every question page in that activity
 * reads the same presenter. createViewModel has to run before loadData, since the lateinit
 * presenter is only set there. loadData fills the type, rich-text stem, optional audio player and
 * option layout, and shows the analysis view only when the paper status is 100, which this class
 * treats as submitted.
 */
package com.evdanix.qbank.ui.answer

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.ui.answer.presenter.AnswerPresenter
import com.evdanix.qbank.view.QbankAnalyzeView
import com.evdanix.qbank.view.QbankAnswerVoiceView
import com.evdanix.qbank.view.QbankSelectLayout
import com.evdanix.qbank.view.richtext.QbankRichTextView

/**
 * One question of the answer screen: its stem and options, answered in place (the answers go
 * into the question kept by the host's AnswerPresenter); once the paper is submitted the options
 * show the result and the analysis follows.
 */
class QbankTitleFragment : QbankBaseFragment() {

    private lateinit var presenter: AnswerPresenter
    private var typeView: TextView? = null
    private var stemView: QbankRichTextView? = null
    private var selectLayout: QbankSelectLayout? = null
    private var analyzeView: QbankAnalyzeView? = null
    private var voiceView: QbankAnswerVoiceView? = null

    override fun getLayoutId2(): Int = R.layout.nqbank_fragment_title

    override fun createViewModel(): QbankBaseViewModel? {
        // Scoped to requireActivity(), not to this fragment, so all question pages share one
        // presenter and its stored answers; this fragment returns no view model of its own.
        presenter = ViewModelProviders.of(requireActivity()).get(AnswerPresenter::class.java)
        return null
    }

    override fun restoreState(savedInstanceState: Bundle?) {}

    override fun initView(view: View) {
        typeView = view.findViewById(R.id.qbank_title_tv_type)
        stemView = view.findViewById(R.id.qbank_title_tv_stem)
        selectLayout = view.findViewById(R.id.qbank_title_select)
        analyzeView = view.findViewById(R.id.qbank_title_analyze)
        voiceView = view.findViewById(R.id.qbank_title_voice)
    }

    override fun initListener() {
        // A single choice or judgement moves on to the next question.
        selectLayout?.setOnAnswerClickLis { (activity as? QbankAnswerActivity)?.showNext() }
    }

    override fun loadData() {
        // A missing arguments bundle falls back to the first question, position 0.
        val title = presenter.getTitleAt(arguments?.getInt("position") ?: 0)
        // Both options and analysis depend on this flag. bindTitleEntity receives it together with
        // its negation, so exactly one of those two modes is on.
        val submitted = presenter.paperStatus == 100
        typeView?.text = title.typeName
        stemView?.setRichText(title.des)
        // A listening question plays its stem's audio.
        if (!title.desAudio.isNullOrEmpty()) {
            // voiceView is only ever made visible here; a question without stem audio leaves it as
            // the layout defines it.
            voiceView?.visibility = View.VISIBLE
            voiceView?.bind(title, presenter.getPaperMode(), presenter.paperStatus)
        }
        selectLayout?.bindTitleEntity(title, presenter.getPaperMode(), submitted, !submitted)
        if (submitted) {
            analyzeView?.visibility = View.VISIBLE
            // Set before bindTitle so the analysis view has a fragment manager tied to this
            // fragment when it binds.
            analyzeView?.fragmentManager = childFragmentManager
            analyzeView?.bindTitle(title, presenter.paperStatus, presenter.getPaperMode(), presenter.getPaperSource())
        } else {
            analyzeView?.visibility = View.GONE
        }
    }

    companion object {
        /**
         * The position travels in arguments rather than a constructor, so it survives the system
         * recreating the fragment from its saved state.
         */
        fun newInstance(position: Int): QbankTitleFragment {
            val fragment = QbankTitleFragment()
            fragment.arguments = Bundle().apply { putInt("position", position) }
            return fragment
        }
    }
}
