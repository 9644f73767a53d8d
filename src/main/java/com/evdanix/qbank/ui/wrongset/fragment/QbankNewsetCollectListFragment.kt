/*
 * Shows the first page of either the collected questions (mold "SC") or the wrong ones ("CT"), as
 * chosen by the listType argument. It refetches on every onResume, so the list is current after
 * returning from the answer screen, and each result rebuilds the adapter. A non-200 code or a
 * failed request shows the no-data view.
 */
package com.evdanix.qbank.ui.wrongset.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.R
import com.evdanix.qbank.api.QbankAppInfo
import com.evdanix.qbank.api.QbankIntentBuilder
import com.evdanix.qbank.adpater.wrongtopic.WrongSetAdapter
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.listener.OnPositionClickListener
import com.evdanix.qbank.network.QbankRetrofitManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The collected questions (argument listType 1, the default) or wrong ones (0) one by one, newest
 * first; a tap opens them in the answer screen at that question.
 */
class QbankNewsetCollectListFragment : QbankBaseFragment() {

    private var listType = 1
    lateinit var rv: RecyclerView
    lateinit var notData: View

    override fun getLayoutId2(): Int = R.layout.nqbank_fragment_wrong_newset

    override fun createViewModel(): QbankBaseViewModel = QbankBaseViewModel()

    override fun restoreState(savedInstanceState: android.os.Bundle?) {
        // If the arguments or the key are missing, listType stays 1.
        listType = arguments?.getInt("listType", 1) ?: 1
    }

    override fun initView(view: View) {
        rv = view.findViewById(R.id.qbank_list_wrong_rv)
        rv.layoutManager = LinearLayoutManager(activity)
        notData = view.findViewById(R.id.qbank_not_data_wrong_set)
    }

    override fun initListener() {
    }

    override fun onResume() {
        super.onResume()
        loadData()
    }

    override fun loadData() {
        QbankRetrofitManager.getQbankService()
            .getDoTitles(hashMapOf("id" to QbankAppInfo.getSyncTime().toString(), "mold" to if (listType == 1) "SC" else "CT", "pageNum" to 1, "type" to 0))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe({ showTitles(if (it.code == 200) it.result?.titles else null) }, { showTitles(null) })
    }

    private fun showTitles(titles: List<TitleEntity>?) {
        val list = titles ?: ArrayList()
        notData.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        rv.adapter = WrongSetAdapter(list, listType, object : OnPositionClickListener {
            override fun onClick(position: Int) {
                // The answer screen's source follows listType: -101 for collected and -100 for
                // wrong. The tapped title's id is where it jumps to.
                QbankIntentBuilder(requireActivity(), if (listType == 1) -101 else -100, -1)
                    .setQbankId(QbankAppInfo.getSyncTime().toString())
                    .setListType(0)
                    .setJumpTitleId(list[position].titleId)
                    .launch()
            }
        })
    }
}
