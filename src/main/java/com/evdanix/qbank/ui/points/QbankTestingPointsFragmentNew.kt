/*
 * The fragment takes a QbankHomeNotDataListener from its arguments and asks TestingPointsViewModel
 * for the points on loadData, refresh and retry. Its observer switches the base view state, then
 * either tells the listener there is nothing to show or builds a TestingPointsAdapter3. Taps in
 * the adapter come back through actionListener, which opens the practice screen with
 * QbankIntentBuilder.
 */
package com.evdanix.qbank.ui.points

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.points.TestingPointsAdapter3
import com.evdanix.qbank.api.QbankAppInfo
import com.evdanix.qbank.api.QbankIntentBuilder
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.points.TestingPointsEntity
import com.evdanix.qbank.listener.PointsActionListener
import com.evdanix.qbank.listener.QbankHomeNotDataListener
import com.evdanix.qbank.ui.points.viewmodel.TestingPointsViewModel

/**
 * The test-point practice list (home module 21, list code 10): each point starts or continues a
 * practice paper of source 21.
 */
class QbankTestingPointsFragmentNew : QbankBaseFragment() {

    private lateinit var pointsViewModel: TestingPointsViewModel
    private lateinit var rv: RecyclerView
    private var notDataListener: QbankHomeNotDataListener? = null

    /**
     * Called on an existing instance. The bundle should carry the listener under "flistener" for
     * restoreState to find it.
     */
    fun newInstance(bundle: Bundle): QbankTestingPointsFragmentNew {
        val fragment = QbankTestingPointsFragmentNew()
        fragment.arguments = bundle
        return fragment
    }

    override fun getLayoutId2(): Int = R.layout.nqbank_fragment_testing_points

    override fun getEmptyLayoutId(): Int = R.layout.nqbank_fragment_not_title

    override fun createViewModel(): QbankBaseViewModel {
        pointsViewModel = ViewModelProviders.of(this).get(TestingPointsViewModel::class.java)
        pointsViewModel.getCollectList().observe(this, Observer { points ->
            if (points == null) {
                pointsViewModel.postErrorState()
                notDataListener?.onNotData()
            } else if (points.isEmpty()) {
                pointsViewModel.postContentState()
                notDataListener?.onNotData()
            } else {
                pointsViewModel.postEmptyState()
                // A new adapter is set on every non-empty result.
                rv.adapter = TestingPointsAdapter3(points, actionListener)
            }
        })
        return pointsViewModel
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        notDataListener = arguments?.getParcelable("flistener")
    }

    override fun initView(view: View) {
        rv = view.findViewById(R.id.qbank_fragment_points_rv)
        rv.layoutManager = LinearLayoutManager(activity)
    }

    override fun initListener() {}

    override fun loadData() {
        pointsViewModel.loadPoints(QbankAppInfo.getSyncTime(), 0, 1)
    }

    /**
     * Reloads with the same arguments as the first load.
     */
    fun refreshData() {
        loadData()
    }

    override fun onRetry() {
        loadData()
    }

    private val actionListener = object : PointsActionListener {
        // Starting passes -1 as the state, while continuing passes the point's lastDoStatus.
        override fun onStartPractice(point: TestingPointsEntity) = open(point, -1)

        override fun onContinuePractice(point: TestingPointsEntity) = open(point, point.lastDoStatus)
    }

    private fun open(point: TestingPointsEntity, state: Int) {
        // The last paper id and the name go along in both cases, and a null point id is sent as 0.
        QbankIntentBuilder(requireContext(), 21, state)
            .apply { setPaperNumber(point.lastDoUserPaperId) }
            .apply { setPointId(point.id ?: 0) }
            .apply { setPaperName(point.name) }
            .launch()
    }
}
