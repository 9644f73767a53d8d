/*
 * Shows the user's question records as a paged list that loads more rows on scroll and reloads on
 * pull-to-refresh. Each load asks `RecordViewModel` for page `pageIndex` of `pageSize` rows, and
 * `listObserver` merges the answer into `data`. `loadMore` tells the observer whether to append or
 * replace. `pageIndex` is raised before a further page is requested and lowered again when that
 * page fails or comes back empty. `restoreState` calls `reloadFirstPage`, which uses
 * `recordViewModel`, so `createViewModel` must already have run.
 */
package com.evdanix.qbank.ui.wrongset

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NetworkUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.QbankQuestionRecordAdapter
import com.evdanix.qbank.adpater.wrongtopic.HistoryPullAdapter
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.QuestionRecordEntity
import com.evdanix.qbank.listener.LoadMoreListener
import com.evdanix.qbank.ui.wrongset.view.QbankWrongLoadingFooter.FooterState
import com.evdanix.qbank.ui.wrongset.viewmodel.RecordViewModel
import com.evdanix.qbank.utils.LoadingFooterUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.nqbank_activity_questionrecord.*

class QbankQuestionRecordActivity : QbankBaseActivity() {

    // Used both as the rows asked for per request and as the row count the list must reach before
    // load-more fires.
    val pageSize = 10
    lateinit var recordViewModel: RecordViewModel
    lateinit var recordAdapter: QbankQuestionRecordAdapter
    lateinit var recordPullAdapter: HistoryPullAdapter
    // Rows gathered across all loaded pages; emptied on refresh, on a first-page result and on
    // destroy.
    lateinit var data:ArrayList<QuestionRecordEntity>
    // true while appending a further page, false while (re)loading the first page
    var loadMore = false
        private set
    // One-based page number of the most recent request.
    var pageIndex: Int = 1

    override fun initListener() {
        qbank_rv_recordlist.addOnScrollListener(object : LoadMoreListener() {
            override fun onLoadMore(v: View) {
                super.onLoadMore(v)
                val state = LoadingFooterUtils.getFooterState(qbank_rv_recordlist)
                // Stops a second request while one is pending, or after the last page was reached.
                if (state == FooterState.Loading || state == FooterState.TheEnd) {
                    return
                }

                if (NetworkUtils.isConnected()) {
                    // A short first page ends paging: with 7 rows held, 7 < 10, so nothing more is
                    // requested.
                    if (data.size >= pageSize) {
                        LoadingFooterUtils.showLoadingFooter(this@QbankQuestionRecordActivity, qbank_rv_recordlist, pageSize
                            , FooterState.Loading, null)
                        // Raised before the request; `listObserver` lowers it again if the page
                        // fails or is empty.
                        pageIndex += 1
                        showLoadingDialog(true)
                        loadRecords()
                    }
                } else {
                    // When offline, the footer shows an error, and tapping it runs `mFooterClick`
                    // to retry.
                    LoadingFooterUtils.showLoadingFooter(this@QbankQuestionRecordActivity, qbank_rv_recordlist, pageSize
                        , FooterState.NetWorkError, mFooterClick)
                }
            }
        })

        qbank_srl_record.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                pageIndex = 1
                showLoadingDialog(false)
                // Old rows are cleared and the attached wrapper is notified before the new page
                // arrives, so stale rows disappear at once.
                data.clear()
                recordPullAdapter.notifyDataSetChanged()
                loadRecords()
            }
        })
        qbank_fl_record_back.setOnClickListener {
            finish()
        }
        recordAdapter.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                val entity = recordAdapter.getItem(position)!!
                // Hands the tapped record and the base context to the view model.
                recordViewModel.openRecord(this@QbankQuestionRecordActivity.baseContext,entity)
            }
        })
    }

    // A null list means the request failed. An empty list means the requested page had no rows.
    private var listObserver = object : Observer<List<QuestionRecordEntity>?> {
        override fun onChanged(it: List<QuestionRecordEntity>?) {
            if (it == null) {
                LoadingFooterUtils.showLoadingFooter(this@QbankQuestionRecordActivity, qbank_rv_recordlist, pageSize
                    , FooterState.NetWorkError, mFooterClick)
                // The empty state is shown only for a first-page load that left nothing to
                // display.
                if (!loadMore && data.size == 0) {
                    recordViewModel.showEmptyState()
                }
                if (loadMore) {
                    pageIndex -= 1
                }
            } else {
                if (it.size == 0) {
                    LoadingFooterUtils.showLoadingFooter(this@QbankQuestionRecordActivity, qbank_rv_recordlist, pageSize
                        , FooterState.TheEnd, null)
                    if (!loadMore && data.size == 0) {
                        recordViewModel.showEmptyState()
                    }
                    // Steps the index back, so the next load-more asks for the same page again.
                    pageIndex -= 1
                } else {
                    // A first-page result replaces `data`. A further page is appended: with 10
                    // rows held and 4 returned, the adapter gets all 14.
                    if (!loadMore) {
                        data.clear()
                    }
                    data.addAll(it)
                    if (loadMore) {
                        recordAdapter.setNewData(data)
                    } else {
                        recordAdapter.setNewData(it)
                    }
                    // The wrapper is the adapter attached to the RecyclerView, so it is the one
                    // told to redraw.
                    recordPullAdapter.notifyDataSetChanged()
                    LoadingFooterUtils.setFooterState(qbank_rv_recordlist, FooterState.Normal)
                }
            }
        }
    }

    override fun initView(mRootView: View?) {
        val layoutManager =LinearLayoutManager(baseContext, RecyclerView.VERTICAL, false)
        qbank_rv_recordlist.layoutManager =layoutManager
        // Attaches the wrapper built in `restoreState`, not `recordAdapter` directly.
        qbank_rv_recordlist.adapter = recordPullAdapter
    }

    override fun onDestroy() {
        super.onDestroy()
        data.clear()
        System.gc()
    }

    override fun getEmptyLayoutId(): Int =R.layout.nqbank_fragment_not_title

    // Left empty; loading starts from `restoreState`, `onRetry` and `onResume` instead.
    override fun loadData() {
    }

    override fun onRetry() {
        super.onRetry()
        if (NetworkUtils.isConnected()) {
            // Passes true, the same flag `restoreState` uses for the first load.
            reloadFirstPage(true)
        }
    }

    override fun onResume() {
        super.onResume()
        if (NetworkUtils.isConnected()) {
            // Re-fetches page one only when rows are already shown, and makes the list visible
            // first if it was hidden.
            if (data.size > 0) {
                if (qbank_rv_recordlist.visibility == View.GONE) {
                    qbank_rv_recordlist.visibility = View.VISIBLE
                }
                reloadFirstPage(false)
            }
        }
    }

    override fun getLayoutId2(): Int {
        return R.layout.nqbank_activity_questionrecord
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        data = arrayListOf()
        recordAdapter = QbankQuestionRecordAdapter()
        // The record adapter is wrapped by `HistoryPullAdapter`, which `initView` later installs
        // on the list.
        recordPullAdapter = HistoryPullAdapter(recordAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>)
        reloadFirstPage(true)
    }
    private fun reloadFirstPage(isFirst: Boolean) {
        // Clearing `loadMore` makes `listObserver` treat the result as a fresh first page.
        loadMore = false
        pageIndex = 1
        recordViewModel.loadRecordList(pageIndex, pageSize,isFirst)
    }
    fun loadRecords() {
        recordViewModel.loadRecordList(pageIndex, pageSize,false)
        // Ends the refresh animation as soon as the request is issued, not when the result
        // arrives.
        qbank_srl_record.finishRefresh()
    }

    override fun createViewModel(): QbankBaseViewModel {
        recordViewModel = ViewModelProviders.of(this).get(RecordViewModel::class.java)
        // The activity is the lifecycle owner, so results reach `listObserver` only while the
        // activity is active.
        recordViewModel.getRecordLiveData().observe(this, listObserver)
        return recordViewModel
    }
    fun showLoadingDialog(loadMore: Boolean) {
        // Only sets the append flag that `listObserver` reads; nothing is displayed here.
        this.loadMore = loadMore
    }

    var mFooterClick: View.OnClickListener = View.OnClickListener {

        // Retries only when a connection exists; otherwise the error footer stays.
        if (NetworkUtils.isConnected()) {
            LoadingFooterUtils.showLoadingFooter(this@QbankQuestionRecordActivity, qbank_rv_recordlist, pageSize
                , FooterState.Loading, null)
            // The retry requests the page after the last one added, because a failed page's
            // increment was rolled back when it failed.
            if (loadMore) {
                pageIndex += 1
            }
            showLoadingDialog(true)
            loadRecords()
        }
    }

}
