/*
 * The activity reads subId and the saved region, builds the popup and adapter, then loadData
 * fetches the regions and the first page through HistoryBetViewModel. The page counter is shared
 * by load-more, refresh, region change and retry. Each of these resets or advances the counter
 * before calling getPapersList. The papersData observer replaces or appends rows, and steps the
 * counter back when a later page comes back empty. Region choices are saved in the "qbank-setting"
 * preferences under keys prefixed by subId.
 */
package com.evdanix.qbank.ui.list

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.list.QbankHistoryAndBetAdapter
import com.evdanix.qbank.adpater.wrongtopic.HistoryPullAdapter
import com.evdanix.qbank.api.QbankAppInfo
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.list.PapersEntity
import com.evdanix.qbank.bean.list.TerrainEntity
import com.evdanix.qbank.listener.LoadMoreListener
import com.evdanix.qbank.ui.list.pop.TerrainPopupWindow
import com.evdanix.qbank.ui.list.viewmodel.HistoryBetViewModel
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.nqbank_activity_historyandbet.*

/**
 * 历年真题试卷列表: the history papers (paper type 3) of the subject, page by page, with the same
 * region filter, paging and pull-to-refresh as the bet papers, and the region kept per subject.
 */
class QbankHistoryActivity : QbankBaseActivity() {

    private lateinit var viewModel: HistoryBetViewModel
    private lateinit var adapter: QbankHistoryAndBetAdapter
    private lateinit var terrainPop: TerrainPopupWindow
    // The activity's own copy of all loaded rows. The adapter is always given a fresh copy of it
    // rather than this list.
    private val data = ArrayList<PapersEntity.Papers>()
    private var subId = 0L
    // Sent as cityCode as it stands; stays -1 until a saved or chosen region replaces it.
    private var terrainCode = -1
    private var page = 1
    private val pageSize = 10
    // Tracks whether the region arrow points up. It flips on each tap of the filter and is cleared
    // when a region is confirmed.
    private var terrainOpen = false

    override fun getLayoutId2(): Int = R.layout.nqbank_activity_historyandbet

    override fun getEmptyLayoutId(): Int = R.layout.nqbank_fragment_not_title

    override fun createViewModel(): QbankBaseViewModel {
        viewModel = ViewModelProviders.of(this).get(HistoryBetViewModel::class.java)
        viewModel.papersData.observe(this, Observer { entity ->
            val papers = entity.papers
            if (papers.isNullOrEmpty()) {
                // An empty page after the first undoes the load-more increment. For example, if
                // page 3 comes back empty the counter returns to 2, so the next scroll asks for
                // page 3 again. An empty first page clears the list and shows the empty view. A
                // failed request arrives here too, as a PapersEntity without papers.
                if (page > 1) page-- else { data.clear(); adapter.setNewData(ArrayList(data)); viewModel.showEmpty() }
            } else {
                if (page == 1) data.clear()
                data.addAll(papers)
                adapter.setNewData(ArrayList(data))
            }
        })
        viewModel.terrainData.observe(this, Observer<List<TerrainEntity>> { list ->
            qbank_fl_history_terrain.visibility = if (list != null && list.size > 1) View.VISIBLE else View.GONE
            if (list != null) terrainPop.setTerrainList(list.toMutableList())
        })
        viewModel.emptyData.observe(this, Observer { empty ->
            qbank_srl_betandhistroy.visibility = if (empty == true) View.GONE else View.VISIBLE
        })
        return viewModel
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        subId = QbankAppInfo.getSyncTime()
        terrainCode = SPUtils.getInstance("qbank-setting").getInt(subId.toString() + "historyterrainCode", -1)
    }

    override fun initView(view: View?) {
        // The popup gets subId and paper type 3, the same type every request here uses.
        terrainPop = TerrainPopupWindow(this, subId, 3)
        adapter = QbankHistoryAndBetAdapter()
        adapter.setPaperType(3)
        qbank_tv_history_title.text = "历年真题"
        qbank_tv_history_terrainname.text = SPUtils.getInstance("qbank-setting")
            .getString(subId.toString() + "historyterrain", getString(R.string.qbank_list_terrain_default))
        qbank_rv_history_list.layoutManager = LinearLayoutManager(this)
        qbank_rv_history_list.adapter = HistoryPullAdapter(adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>)
    }

    override fun initListener() {
        qbank_fl_history_back.setOnClickListener { finish() }
        qbank_fl_history_terrain.setOnClickListener {
            terrainPop.showAt(qbank_fl_history_terrain, qbank_tv_history_terrainname.text.toString())
            terrainOpen = !terrainOpen
            viewModel.rotateArrow(qbank_iv_history_arrow, terrainOpen)
        }
        terrainPop.setSureClick(object : TerrainPopupWindow.OnTerrainSelectedListener {
            override fun onTerrainSelected(entity: TerrainEntity?) {
                terrainOpen = false
                viewModel.rotateArrow(qbank_iv_history_arrow, false)
                // A null selection only puts the arrow back and keeps the current region.
                entity ?: return
                qbank_tv_history_terrainname.text = entity.cityName
                terrainCode = entity.cityCode
                SPUtils.getInstance("qbank-setting").put(subId.toString() + "historyterrain", entity.cityName)
                SPUtils.getInstance("qbank-setting").put(subId.toString() + "historyterrainCode", entity.cityCode)
                // A new region starts again from page 1, with the loading dialog.
                page = 1
                viewModel.getPapersList(subId, 3, terrainCode, pageSize, page, true)
            }
        })
        qbank_rv_history_list.addOnScrollListener(object : LoadMoreListener() {
            override fun onLoadMore(view: View) {
                // More is requested only while connected and when the last page was full. With 10
                // per page, 20 rows at page 2 load page 3, while 17 rows mean the end was reached.
                if (NetworkUtils.isConnected() && data.size >= page * pageSize) {
                    page++
                    viewModel.getPapersList(subId, 3, terrainCode, pageSize, page, false)
                }
            }
        })
        qbank_srl_betandhistroy.setOnRefreshListener(OnRefreshListener {
            page = 1
            viewModel.getPapersList(subId, 3, terrainCode, pageSize, page, false)
            // The refresh indicator closes at once, not when the page arrives.
            qbank_srl_betandhistroy.finishRefresh()
        })
    }

    override fun loadData() {
        viewModel.getTerrainList(subId, 3)
        viewModel.getPapersList(subId, 3, terrainCode, pageSize, page, true)
    }

    // Retry also reloads the region list, since loadData requests both.
    override fun onRetry() {
        page = 1
        loadData()
    }
}
