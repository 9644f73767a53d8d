/*
 * Shows the answer card for the AnswerPresenter shared with the host activity, and lets the user
 * jump to a title or trigger submission. The card is configured in loadData and again each time
 * the fragment becomes visible to the user, so it reflects the presenter's current title types and
 * status. Item taps cast the host to QbankAnswerActivity and call its jumpToTitle, so taps work
 * only under that activity.
 */
package com.evdanix.qbank.ui.answer

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.ui.answer.presenter.AnswerPresenter
import com.evdanix.qbank.view.answercard.QbankAnswerCardView
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

class QbankTitleCardFragment : QbankBaseFragment() {

    override fun getLayoutId2(): Int {
        return R.layout.nqbank_fragment_title_card
    }

    private fun isStateLayoutEnabled() {
        var type = 0
        // Card type 1 and a hidden submit button apply only when paperStatus is 100. Otherwise the
        // type is 0 and the submit button's visibility is left as it is, because nothing here sets
        // it visible again. A null paper passes null title types to the card, and taps on a null
        // entity are ignored.
        if (answerPresenter.paperStatus == 100) {
            submitView!!.visibility = View.GONE
            type = 1
        }
        answerCardView!!.setAnswerCardTitleType(type)
        answerCardView!!.setCardDataTitle(answerPresenter.getPaper()?.titleTypes)
        answerCardView!!.setPaperStatus(answerPresenter.paperStatus)
        answerCardView!!.setOnItemClickListener(object : QbankAnswerCardView.AnswerCardItemListener {

            override fun onItemClick(v: View, position: Int, tt: TitleEntity?) {
                if (tt != null) {
                    (activity as QbankAnswerActivity).jumpToTitle(tt!!.titleId)
                }
            }
        })
    }

    override fun loadData() {
        titleLayout!!.visibility = View.GONE
        isStateLayoutEnabled()
    }

    override fun initListener() {
        // Throttled to one click per two seconds; each passing click asks the shared presenter to
        // check the submit state.
        RxView.clicks(submitView!!).throttleFirst(2, TimeUnit.SECONDS).subscribe {
            observeViewModel().checkSubmitState()
        }
    }

    override fun initView(view: View) {
        titleLayout = view.findViewById(R.id.qbank_tika_rl_title)
        answerCardView = view.findViewById(R.id.qbank_tika_acv_card)
        submitView = view.findViewById(R.id.qbank_tika_tv_submit)
    }

    lateinit var answerPresenter: AnswerPresenter

    fun observeViewModel(): AnswerPresenter {
        return answerPresenter
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            isStateLayoutEnabled()
        }
    }

    private var titleLayout: RelativeLayout? = null
    private var answerCardView: QbankAnswerCardView? = null
    private var submitView: TextView? = null

    override fun createViewModel(): QbankBaseViewModel? {
        // Scoped to the host activity, so this returns the same AnswerPresenter instance the
        // activity created. activity!! throws if the fragment is detached.
        answerPresenter = ViewModelProviders.of(activity!!).get(AnswerPresenter::class.java)
        return answerPresenter
    }

    override fun restoreState(bundle: Bundle?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        fun newInstance(): QbankTitleCardFragment {
            val fragment = QbankTitleCardFragment()
            val args = Bundle()
            fragment.setArguments(args)
            return fragment
        }
    }
}
