/*
 * Lists collected questions grouped by test point, using a view model scoped to this fragment.
 * loadData asks for the points with listType 1, so the request's mold is "SC". Each posted list
 * replaces the adapter, and a null list shows as empty. Each swipe action deletes a point at one
 * of three levels using values from the host QbankCollectSetActivity, and every delete result
 * either reloads the list or shows a failure toast.
 */
package com.evdanix.qbank.ui.wrongset.fragment

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.wrongtopic.TestingPointsAdapter
import com.evdanix.qbank.adpater.wrongtopic.TestingPointsAdapter2
import com.evdanix.qbank.adpater.wrongtopic.WrongTopicAdapter
import com.evdanix.qbank.api.QbankAppInfo
import com.evdanix.qbank.api.QbankIntentBuilder
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.points.TestingPointsEntity
import com.evdanix.qbank.listener.WrongTopicListener
import com.evdanix.qbank.ui.wrongset.QbankCollectSetActivity
import com.evdanix.qbank.ui.wrongset.viewmodel.QbankWrongTopicSetViewModel

/** The collected questions by test point; a point opens its questions, its swipe menu removes them. */
class QbankCollectSetFragment : QbankBaseFragment() {

    lateinit var rv: RecyclerView
    lateinit var notData: View
    lateinit var collectViewModel: QbankWrongTopicSetViewModel

    override fun getLayoutId2(): Int = R.layout.nqbank_fragment_wrong_newset

    override fun createViewModel(): QbankBaseViewModel {
        collectViewModel = ViewModelProviders.of(this).get(QbankWrongTopicSetViewModel::class.java)
        collectViewModel.getWrongPointsData().observe(this, Observer { showPoints(it ?: ArrayList()) })
        // One observer serves all three delete results. Only the exact text "删除成功" reloads the
        // list; a server message, or the null from a failed request, shows "删除失败".
        val reload = Observer<String?> { if (it == "删除成功") loadData() else showToast("删除失败") }
        collectViewModel.getDeleteResult().observe(this, reload)
        collectViewModel.getDeletePointsResult().observe(this, reload)
        collectViewModel.getDeletePointResult().observe(this, reload)
        return collectViewModel
    }

    override fun restoreState(savedInstanceState: android.os.Bundle?) {
    }

    override fun initView(view: View) {
        rv = view.findViewById(R.id.qbank_list_wrong_rv)
        rv.layoutManager = LinearLayoutManager(activity)
        notData = view.findViewById(R.id.qbank_not_data_wrong_set)
    }

    override fun initListener() {
    }

    override fun loadData() {
        // The arguments, in order, are the subject id from QbankAppInfo.getSyncTime(), page 0,
        // listType 1 (collected) and mode 0.
        collectViewModel.loadWrongPoints(QbankAppInfo.getSyncTime(), 0, 1, 0)
    }

    private fun delete(id: Long?, level: Int) {
        // This fragment must be hosted by QbankCollectSetActivity, or this cast throws
        // ClassCastException. The host's values fill operatePoint's subId, type and info, and
        // listType 1 makes the request's mold "SC".
        val host = activity as QbankCollectSetActivity
        collectViewModel.operatePoint(host.getObserveViewModel(), id, level, 1, host.getType(), host.getCreateContentView())
    }

    private fun showPoints(points: ArrayList<TestingPointsEntity>) {
        // A new adapter is built on each load so the rows match the latest list. An empty list
        // shows the no-data view.
        notData.visibility = if (points.isEmpty()) View.VISIBLE else View.GONE
        rv.adapter = WrongTopicAdapter(points, object : WrongTopicListener {
            override fun onRecyclerBound(position: Long, rv: RecyclerView) {}
            // Share and review do the same as a tap: they open the point's questions.
            override fun onItemShare(point: Long) = onItemOpen(point)
            override fun onItemReview(point: Long) = onItemOpen(point)
            override fun onItemOpen(point: Long) {
                QbankIntentBuilder(requireActivity(), -101, -1).setQbankId(QbankAppInfo.getSyncTime().toString())
                    .setPointId(point).setListType(0).launch()
            }

            // The levels map as delete 3, edit 2 and remove 1, and operatePoint posts each level's
            // outcome to its own result LiveData.
            override fun onItemDelete(position: Int, data: ArrayList<TestingPointsEntity>, adapter: TestingPointsAdapter) = delete(data[position].id, 3)
            override fun onItemEdit(position: Int, data: ArrayList<TestingPointsEntity>, adapter: TestingPointsAdapter2) = delete(data[position].id, 2)
            override fun onItemRemove(position: Int, data: ArrayList<TestingPointsEntity>, adapter: WrongTopicAdapter) = delete(data[position].id, 1)
        }, 1) { _, _ -> }
    }
}
