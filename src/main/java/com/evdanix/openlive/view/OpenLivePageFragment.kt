/*
 * One page of open lives whose kind comes from the "type" argument: OpenLivePresenter loads it and
 * reports back through the OpenLiveView calls, which switch the LoadingLayout state or hand the
 * adapter a new list. Row taps and child-view taps both go to LiveJumper with the tapped OpenLive,
 * and subscribe taps toggle that class in place.
 */
package com.evdanix.openlive.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evdanix.openlive.R
import com.evdanix.openlive.adapter.OpenLiveAdapter
import com.evdanix.openlive.base.BaseFragment
import com.evdanix.openlive.bean.OpenLive
import com.evdanix.openlive.util.LiveJumper
import com.evdanix.openlive.util.LiveUtils
import com.evdanix.openlive.view.contract.OpenLiveView
import com.evdanix.openlive.view.loading.LoadingLayout
import com.evdanix.openlive.view.presenter.OpenLivePresenter

/**
 * One tab of the open-live screen: type 1 today's lives, 2 the coming ones (subscribable), 3 the
 * recent replays, loaded by OpenLivePresenter into a LoadingLayout. A tap on a class jumps to it
 * (LiveJumper: detail, live room or replay); the subscribe button subscribes or cancels.
 */
class OpenLivePageFragment : BaseFragment(), OpenLiveView {

    private lateinit var presenter: OpenLivePresenter
    private lateinit var loadingLayout: LoadingLayout
    private lateinit var adapter: OpenLiveAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.ol_fragment_open_live_page, container, false)
        loadingLayout = view.findViewById(R.id.ol_page_loading)
        // Without arguments the type is 1; a Bundle lacking the key gives getInt's default of 0.
        // Only type 1 turns on the adapter's flag.
        val type = arguments?.getInt("type") ?: 1
        adapter = OpenLiveAdapter(activity, type == 1)
        adapter.addOnItemClickListener(BaseQuickAdapter.OnItemClickListener { _, _, position ->
            LiveJumper.jump(adapter.data[position])
        })
        // Child-view taps do the same jump as a row tap.
        adapter.setOnItemChildClickListener { _, _, position -> LiveJumper.jump(adapter.data[position]) }
        adapter.setOnSubscribeClickListener(object : OpenLiveAdapter.OnSubscribeClickListener {
            override fun onSubscribe(openLive: OpenLive) {
                // The tapped object itself is passed, then every row is redrawn so its button
                // shows the result.
                LiveUtils.toggleSubscribe(openLive)
                adapter.notifyDataSetChanged()
            }
        })
        val list = view.findViewById<RecyclerView>(R.id.ol_page_rv)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        presenter = OpenLivePresenter(this, type)
        // The first load starts as soon as the view exists; results come back through the methods
        // below.
        presenter.refresh()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is created per view in onCreateView and detached here along with it.
        presenter.detach()
    }

    override fun showContent() {
        loadingLayout.removeLoadingView()
    }

    override fun showError() {
        loadingLayout.showLoadFailed()
    }

    override fun showEmpty() {
        loadingLayout.showNoData()
    }

    override fun showLoading() {
        loadingLayout.showLoading()
    }

    /**
     * Same call as showContent: both just drop the loading view.
     */
    override fun hideLoading() {
        loadingLayout.removeLoadingView()
    }

    override fun showOpenLives(openLives: List<OpenLive>) {
        // A copy is handed over, so the adapter owns its list apart from the presenter's.
        adapter.setNewData(ArrayList(openLives))
    }

    companion object {
        fun newInstance(type: Int): OpenLivePageFragment {
            val fragment = OpenLivePageFragment()
            // Kept in arguments, which the framework restores when it recreates the fragment.
            fragment.arguments = Bundle().apply { putInt("type", type) }
            return fragment
        }
    }
}
