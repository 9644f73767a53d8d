/*
 * Shows a paged list of papers of type 5, with a region filter, pull-to-refresh, load-more and a
 * reload after returning from a clicked row. restoreState reads the saved region, builds the
 * adapters and asks the view model for regions and page 1. Results come back through the LiveData
 * observers registered in createViewModel. The listeners and papersObserver share page,
 * isLoadingMore, selectedPosition and data, and the observer reads them to decide whether to
 * append pages, replace the list or patch one row. restoreState uses historyBetViewMode, so it
 * depends on createViewModel having run first.
 */
package com.evdanix.qbank.ui.list

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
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
import com.evdanix.qbank.ui.list.viewmodel.HistoryBetViewModel
import com.evdanix.qbank.ui.list.pop.TerrainPopupWindow
import com.evdanix.qbank.ui.wrongset.view.QbankWrongLoadingFooter
import com.evdanix.qbank.utils.LoadingFooterUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.nqbank_activity_historyandbet.*

/**
 * @Description 押题试卷列表
 */
class QbankBetActivity : QbankBaseActivity() {
    /**
     *试卷列表ViewModel
     */
    lateinit var historyBetViewMode: HistoryBetViewModel
    /**
     *试卷列表Adapter
     */
    lateinit var historyAndBetAdapter: QbankHistoryAndBetAdapter
    // Wraps historyAndBetAdapter and is the adapter actually set on the RecyclerView. The
    // LoadingFooterUtils calls act on this list, and papersObserver notifies this wrapper after
    // each successful load.
    lateinit var historyPullAdapter: HistoryPullAdapter
    /**
     *地区筛选Pop
     */
    lateinit var terrainPop: TerrainPopupWindow
    // Holds every page loaded so far. Each reset to page 1 clears it, and its size decides whether
    // load-more may fire and whether the empty view is shown.
    lateinit var data: ArrayList<PapersEntity.Papers>
    var userId = 0L
    private var terrainName: String? = null
    // Stays -1 when no region has been saved for this user, and is passed unchanged to
    // getPapersList.
    var terrainCode = 0
    /**
     * 是否为加载更多
     */
    var isLoadingMore = false
    /**
     * 判断地区筛选是否展开
     * true:展开  false:关闭
     */
    var isTerrainPopOpen = false

    // One-based page index. Load-more increments it, and an empty response decrements it again.
    var page = 1
    var pageSize = 10
    // Index of the last clicked row, or -1 when no single-row update is pending. A non-negative
    // value makes onResume reload the list.
    var selectedPosition = -1
    // Retry handler attached to the network-error footer; it does nothing while offline.
    // isLoadingMore = page > 1 makes a failed later page append to data, while a failed page 1
    // replaces the list.
    var mFooterClick : View.OnClickListener = object :View.OnClickListener{
        override fun onClick(v: View) {
            if (NetworkUtils.isConnected()){
                LoadingFooterUtils.showLoadingFooter(this@QbankBetActivity,QbankBetActivity@qbank_rv_history_list,pageSize, QbankWrongLoadingFooter.FooterState.Loading,null)
                isLoadingMore = page > 1
                selectedPosition = -1
                requestPapers()
            }
        }

    }
    private var papersObserver = object : Observer<PapersEntity?> {
        override fun onChanged(t: PapersEntity?) {
            // A null result is ignored. Otherwise there are three cases: null papers means a
            // failed request (error footer with retry), an empty list means no more pages, and
            // anything else is shown.
            if (t != null){
                qbank_rv_history_list.visibility = View.VISIBLE
                if (t.papers == null){
                    LoadingFooterUtils.showLoadingFooter(this@QbankBetActivity,QbankBetActivity@qbank_rv_history_list,pageSize, QbankWrongLoadingFooter.FooterState.NetWorkError,mFooterClick)
                    // The empty view replaces the list only when this was a first-page load and
                    // nothing is held yet; a failed load-more keeps the rows already shown.
                    if (!isLoadingMore&&data.size==0){
                        QbankBetActivity@qbank_srl_betandhistroy.visibility = View.GONE
                        historyBetViewMode.showEmpty()
                    }
                }else if (t.papers!!.size == 0){
                    LoadingFooterUtils.showLoadingFooter(this@QbankBetActivity,QbankBetActivity@qbank_rv_history_list,pageSize, QbankWrongLoadingFooter.FooterState.TheEnd,null)
                    if (!isLoadingMore&&data.size==0){
                        QbankBetActivity@qbank_srl_betandhistroy.visibility = View.GONE
                        historyBetViewMode.showEmpty()
                    }
                    historyAndBetAdapter.notifyDataSetChanged()
                    // Example: if page 3 comes back empty, page drops to 2, so the next request
                    // asks for page 3 again. The TheEnd footer blocks onLoadMore until the state
                    // changes.
                    page--
                }else{
                    // Pages are accumulated only when no single row is being patched, so a patch
                    // leaves data unchanged.
                    if (selectedPosition < 0)data.addAll(t.papers!!)
                    if(isLoadingMore){
                        // A load-more shows the whole accumulated list, not just the new page.
                        historyAndBetAdapter.setNewData(data)
                    }else{
                        if (selectedPosition >= 0){
                            // 仅刷新点击过的那一条试卷
                            val papers = historyBetViewMode.getUpdatedPaper(selectedPosition,historyAndBetAdapter.data,t.papers!!)
                            // getUpdatedPaper may return null, in which case the row is left as it
                            // is.
                            if (papers != null) {
                                historyAndBetAdapter.setData(selectedPosition, papers)
                            }
                        }else{
                            historyAndBetAdapter.setNewData(t.papers)
                        }
                    }
                    historyPullAdapter.notifyDataSetChanged()
                    // Returning the footer to Normal lets onLoadMore accept the next scroll
                    // trigger.
                    LoadingFooterUtils.setFooterState(QbankBetActivity@qbank_rv_history_list,QbankWrongLoadingFooter.FooterState.Normal)
                }
            }
        }
    }
    private var terrainObserver = object : Observer<List<TerrainEntity>?> {
        override fun onChanged(t: List<TerrainEntity>?) {
            // The region selector appears only when there are at least two regions; a null list or
            // a single region hides it.
            if (t!= null&&t.size>1){
                QbankBetActivity@qbank_fl_history_terrain.visibility = View.VISIBLE
                terrainPop.setTerrainList(t.toMutableList())
            }else{
                QbankBetActivity@qbank_fl_history_terrain.visibility = View.GONE
            }
        }
    }
    // emptyData true hides the refresh layout and false shows it again; null is ignored.
    private var loadingObserver = object : Observer<Boolean?> {
        override fun onChanged(t: Boolean?) {
            if (t != null){
                if (t)QbankBetActivity@qbank_srl_betandhistroy.visibility = View.GONE
                else QbankBetActivity@qbank_srl_betandhistroy.visibility = View.VISIBLE

            }
        }
    }
    /**
     * 初始化标题、地区与列表
     */
    override fun loadData() {
        qbank_tv_history_title.text = baseContext.getString(R.string.qbank_list_bet_title)
        QbankBetActivity@qbank_fl_history_terrain.visibility = View.GONE
        QbankBetActivity@qbank_tv_history_terrainname.text = terrainName
        val manager = LinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false)
        QbankBetActivity@qbank_rv_history_list.layoutManager = manager
        QbankBetActivity@qbank_rv_history_list.adapter = historyPullAdapter
    }
    // Always a non-load-more request. It uses the userId captured in restoreState, while
    // requestPapers reads QbankAppInfo.getSyncTime() again on each call.
    private fun loadPapers(showLoading : Boolean) {
        isLoadingMore = false
        historyBetViewMode.getPapersList(userId,5,terrainCode,pageSize, page,showLoading)
    }
    /**
     *请求当前页数据
     */
    fun requestPapers() {
        historyBetViewMode.getPapersList(QbankAppInfo.getSyncTime(), 5,terrainCode,pageSize,page,false)
        // The refresh spinner is stopped as soon as the request is issued, without waiting for the
        // response.
        QbankBetActivity@qbank_srl_betandhistroy.finishRefresh()
    }
    override fun getLayoutId2(): Int {
        return R.layout.nqbank_activity_historyandbet

    }

    override fun getEmptyLayoutId(): Int {
        return R.layout.nqbank_fragment_not_title
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        data = ArrayList()
        userId = QbankAppInfo.getSyncTime()
        // Both saved keys are prefixed with the user id, so each user keeps a separate region.
        // Without a saved entry the name falls back to the default string and the code to -1.
        terrainName = SPUtils.getInstance("qbank-setting").getString(userId.toString() + "betterrain",baseContext.getString(
            R.string.qbank_list_terrain_default))
        terrainCode = SPUtils.getInstance("qbank-setting").getInt(userId.toString() + "betterrainCode", -1)

        historyAndBetAdapter = QbankHistoryAndBetAdapter()
        // The cast lets HistoryPullAdapter accept the concrete adapter as a plain
        // RecyclerView.Adapter.
        historyPullAdapter = HistoryPullAdapter(historyAndBetAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>)
        historyAndBetAdapter.setPaperType(5)
        historyBetViewMode.getTerrainList(userId, 5)
        loadPapers(true)
    }
    /**
     *设置返回、地区筛选、加载更多与刷新监听
     */
    override fun initListener() {
        QbankBetActivity@qbank_fl_history_back.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                finish()
            }

        })
        QbankBetActivity@qbank_fl_history_terrain.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                terrainPop.showAt(QbankBetActivity@qbank_fl_history_terrain, QbankBetActivity@qbank_tv_history_terrainname.text.toString())
                // The flag tracks whether the popup is open, and it drives the arrow rotation and
                // the dim background shown behind the popup.
                isTerrainPopOpen = !isTerrainPopOpen
                historyBetViewMode.rotateArrow(QbankBetActivity@qbank_iv_history_arrow,isTerrainPopOpen)
                QbankBetActivity@qbank_v_terrain_popbg.visibility = View.VISIBLE
            }

        })
        terrainPop.setSureClick(object : TerrainPopupWindow.OnTerrainSelectedListener{
            override fun onTerrainSelected(terrainBean: TerrainEntity?) {
                QbankBetActivity@qbank_v_terrain_popbg.visibility = View.GONE
                // While offline only a toast is shown: the region, page and data stay as they
                // were, but the flag and arrow still toggle back.
                if (NetworkUtils.isConnected()){
                    terrainBean?.let {
                        QbankBetActivity@qbank_tv_history_terrainname.text = it.cityName
                        page = 1
                        selectedPosition = -1
                        data.clear()
                        isLoadingMore = false
                        terrainCode = it.cityCode
                        // A region change resets paging the same way a refresh does and shows the
                        // loading state. The new name and code are then saved under the per-user
                        // keys.
                        historyBetViewMode.getPapersList(QbankAppInfo.getSyncTime(),5,terrainCode,pageSize,page,true)
                        SPUtils.getInstance("qbank-setting").put(userId.toString() + "betterrain", it.cityName)
                        SPUtils.getInstance("qbank-setting").put(userId.toString() + "betterrainCode", it.cityCode)
                    }
                    QbankBetActivity@qbank_iv_history_arrow.setImageResource(R.drawable.nqbank_terrain_pulldown_arrow)
                }else{
                    Toast.makeText(baseContext,getString(R.string.qbank_nonetwork_toast),Toast.LENGTH_SHORT).show()
                }
                isTerrainPopOpen = !isTerrainPopOpen
                historyBetViewMode.rotateArrow(QbankBetActivity@qbank_iv_history_arrow,isTerrainPopOpen)
            }
        })
        QbankBetActivity@qbank_rv_history_list.addOnScrollListener(object : LoadMoreListener(){
            override fun onLoadMore(view: View) {
                super.onLoadMore(view)
                val loadingFooterState = LoadingFooterUtils.getFooterState(QbankBetActivity@qbank_rv_history_list)
                // Skips the trigger while a request is already running or after the last page has
                // been reached.
                if (loadingFooterState != QbankWrongLoadingFooter.FooterState.Loading && loadingFooterState != QbankWrongLoadingFooter.FooterState.TheEnd){
                    if (NetworkUtils.isConnected()){
                        // Load-more fires only when at least one full page is held. For example,
                        // with 7 papers and pageSize 10, page 1 was short, so no further request
                        // is made.
                        if (data.size>=pageSize){
                            LoadingFooterUtils.showLoadingFooter(this@QbankBetActivity,QbankBetActivity@qbank_rv_history_list,pageSize, QbankWrongLoadingFooter.FooterState.Loading,null)
                            selectedPosition = -1
                            page++
                            isLoadingMore = true
                            requestPapers()
                        }
                    }else{
                        // While offline the footer shows a network error, and mFooterClick retries
                        // when it is tapped.
                        LoadingFooterUtils.showLoadingFooter(this@QbankBetActivity,QbankBetActivity@qbank_rv_history_list,pageSize, QbankWrongLoadingFooter.FooterState.NetWorkError,mFooterClick)
                    }
                }
            }
        })
        QbankBetActivity@qbank_srl_betandhistroy.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A pull-to-refresh clears everything and asks again for page 1.
                page = 1
                selectedPosition = -1
                data.clear()
                isLoadingMore = false
                requestPapers()
            }

        })
        historyAndBetAdapter.setOnPositionClickListener(object : QbankHistoryAndBetAdapter.OnPositionClickListener {
            override fun onPositionClick(position: Int) {
                Log.e("papersObserver", "position:$position")
                // Only records the position; onResume uses it to trigger a full reload.
                selectedPosition = position
            }
        })
    }

    override fun initView(v: View?) {
        terrainPop = TerrainPopupWindow(this, userId, 5)
    }

    override fun onDestroy() {
        super.onDestroy()
        data.clear()
    }

    override fun onResume() {
        super.onResume()
        // A full reload from page 1 without the loading state, done only when a row was clicked
        // and the device is online. The refresh layout is made visible again in case an earlier
        // empty result hid it.
        if (NetworkUtils.isConnected()&&selectedPosition>=0){
            if (QbankBetActivity@qbank_srl_betandhistroy.visibility == View.GONE)
                QbankBetActivity@qbank_srl_betandhistroy.visibility = View.VISIBLE
            page = 1
            selectedPosition = -1
            data.clear()
            isLoadingMore = false
            loadPapers(false)
        }
    }

    // Retry reloads both the first page and the region list, or shows the no-network state while
    // offline.
    override fun onRetry() {
        super.onRetry()
        if (NetworkUtils.isConnected()){
            page = 1
            data.clear()
            loadPapers(true)
            historyBetViewMode.getTerrainList(userId,5)
        }else{
            historyBetViewMode.showNoNetwork()
        }
    }

    override fun createViewModel(): QbankBaseViewModel {
        // The observers are tied to this activity's lifecycle, so results are delivered only while
        // it is active.
        historyBetViewMode = ViewModelProviders.of(this).get(HistoryBetViewModel::class.java)
        historyBetViewMode.papersData.observe(this,papersObserver)
        historyBetViewMode.terrainData.observe(this,terrainObserver)
        historyBetViewMode.emptyData.observe(this,loadingObserver)
        return historyBetViewMode
    }
}
