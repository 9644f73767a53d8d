/*
 * Displays a paper name, a title type name and that type's rules text, all passed in as arguments,
 * with no ViewModel. newInstance stores the three strings, restoreState reads them back and
 * loadData writes them into the views bound by initView.
 */
package com.evdanix.qbank.ui.answer

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBaseViewModel

class QbankTitleTypeFragment : QbankBaseFragment() {

    override fun getLayoutId2(): Int {
        return R.layout.nqbank_fragment_title_type
    }

    private var paperNameView: TextView? = null
    private var typeNameView: TextView? = null
    private var titleRulesView: TextView? = null

    private var paperName: String? = null
    private var typeName: String? = null
    private var tiJudge: String? = null

    override fun loadData() {
        // The safe calls skip any view that initView did not find.
        paperNameView?.text = paperName
        typeNameView?.text = typeName
        titleRulesView?.text = tiJudge
    }

    override fun initListener() {

    }

    override fun restoreState(bundle: Bundle?) {
        // The keys must match those written in newInstance; a missing argument yields null, which
        // leaves the matching TextView empty.
        paperName = arguments?.getString("paperName")
        typeName = arguments?.getString("typeName")
        tiJudge = arguments?.getString("tiJudge")
    }

    override fun initView(view: View) {
        paperNameView = view.findViewById(R.id.qbank_tv_paper_name)
        typeNameView = view.findViewById(R.id.qbank_tv_title_name)
        titleRulesView = view.findViewById(R.id.qbank_tv_title_rules)
    }

    override fun createViewModel(): QbankBaseViewModel? {
        // Null because this screen reads nothing beyond its arguments.
        return null
    }


    override fun onDestroyView() {

        super.onDestroyView()
    }

    companion object {

        fun newInstance(paperName: String?, typeName: String, tiJudge: String): QbankTitleTypeFragment {
            val fragment = QbankTitleTypeFragment()
            val args = Bundle()
            args.putString("paperName", paperName)
            args.putString("typeName", typeName)
            args.putString("tiJudge", tiJudge)
            fragment.setArguments(args)
            return fragment
        }
    }
}
