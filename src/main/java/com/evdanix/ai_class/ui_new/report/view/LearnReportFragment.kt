/*
 * Shows one report tab as a RecyclerView, with a state text for empty or no-network results.
 * ReportPresenter loads rows and calls upView, then loadedTop with section headers, and taps are
 * routed by the row's class to the presenter. Only the question-record tab pages. Each page's
 * headers are shifted to absolute positions and merged, so one sticky-header decoration covers all
 * pages.
 */
package com.evdanix.ai_class.ui_new.report.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.ai_class.R
import com.evdanix.ai_class.entity.ClassLearnHWorkBean
import com.evdanix.ai_class.entity.ClassLearnTkuBean
import com.evdanix.ai_class.entity.VideoRecordingBean
import com.evdanix.ai_class.report.adapter2.ReportListAdapter
import com.evdanix.ai_class.report.presenter.ReportPresenter
import com.evdanix.ai_class.view.StickyHeaderDecoration
import com.evdanix.module_frame.ai_class.ClassListBean
import com.evdanix.tool_core.base.DFragment
import com.evdanix.videotransfer.entity.UploadBean

/**
 * One tab of the learning report ("index" 0 course records, 1 homework, 2 video history, 3
 * question records) for the class "classBean"; a row opens its course, paper or video.
 */
class LearnReportFragment : DFragment(), ReportView {
    private var index = 0
    private lateinit var classBean: ClassListBean
    private lateinit var presenter: ReportPresenter
    private lateinit var listView: RecyclerView
    private lateinit var stateView: TextView
    private val adapter = ReportListAdapter()
    private var headers: StickyHeaderDecoration? = null
    /**
     * Set by each upView, and once true, scrolling to the bottom stops requesting pages.
     */
    private var noMore = false
    /** Where the rows last shown start: a later page's headers count from there. */
    private var pageStart = 0
    /**
     * Maps absolute row position to title, across every page loaded since the last fresh load.
     */
    private val shownHeaders = HashMap<Int, String>()

    override fun getCreateViewLayoutId(): Int = R.layout.ai_fragment_learn_report

    override fun initDataBeforeView() {
        // requireArguments throws if the fragment has no arguments, and the !! below throws if the
        // class is missing.
        index = requireArguments().getInt("index")
        classBean = requireArguments().getParcelable("classBean")!!
        presenter = ReportPresenter(this)
    }

    override fun findView(inflateView: View, savedInstanceState: Bundle?) {
        listView = FBIF(R.id.ai_rv_report_list)
        stateView = FBIF(R.id.ai_tv_report_state)
    }

    override fun initView(inflateView: View, savedInstanceState: Bundle?) {
        listView.layoutManager = LinearLayoutManager(context)
        listView.adapter = adapter
    }

    override fun initListener() {
        adapter.setOnItemClickListener(object : ReportListAdapter.OnItemClickListener2 {
            override fun onItemClick(position: Int) {
                when (val bean = adapter.dataList[position]) {
                    is VideoRecordingBean -> presenter.playVideoRecording(bean, classBean.classStudentId, classBean.classTypeId)
                    is ClassLearnHWorkBean -> if (bean.userPaperId.isNullOrEmpty()) {
                        // Homework without a userPaperId goes through loadExtraInfoAndOpen, while
                        // homework with one opens its answer directly.
                        presenter.loadExtraInfoAndOpen(bean, classBean.classStudentId, classBean.classTypeId, classBean)
                    } else {
                        presenter.openHomeworkAnswer(bean, classBean.classId, classBean.skuId.toInt())
                    }
                    is UploadBean -> presenter.playUploadHistory(bean, classBean.skuId.toInt())
                    is ClassLearnTkuBean -> presenter.openTkuAnswer(bean, classBean.classId)
                }
            }
        })
        // question records come in pages: the next one loads at the list's end
        listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // canScrollVertically(1) is false at the list's bottom, and the request fires only
                // once scrolling has stopped there.
                if (index == 3 && !noMore && newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    presenter.loadByType(index, classBean, true)
                }
            }
        })
    }

    override fun initDataAfterView() {
        presenter.loadByType(index, classBean, false)
    }

    override fun upView(list: List<*>, type: Int, noMore: Boolean, loadMore: Boolean) {
        this.noMore = noMore
        stateView.visibility = View.GONE
        listView.visibility = View.VISIBLE
        @Suppress("UNCHECKED_CAST")
        val rows = (list as List<Any>).toMutableList()
        // Records where this page begins: with 20 rows shown, a further page starts at 20, and a
        // fresh load starts at 0. loadedTop reads this value, so upView must run first for each
        // page.
        pageStart = if (loadMore) adapter.itemCount else 0
        if (loadMore) adapter.addItems(rows, adapter.itemCount) else adapter.setData(rows, type)
    }

    override fun loadedTop(indexes: Map<Int, String>) {
        // A fresh load drops the previous data's headers.
        if (pageStart == 0) shownHeaders.clear()
        for ((position, title) in indexes) {
            // a page going on with the day the previous page ended on adds no header
            val last = shownHeaders.filterKeys { it < pageStart }.maxByOrNull { it.key }?.value
            if (position > 0 || title != last) shownHeaders[pageStart + position] = title
        }
        // The old decoration is removed before the new one is added, so headers are not drawn
        // twice. The new one gets a copy of the map.
        headers?.let { listView.removeItemDecoration(it) }
        headers = StickyHeaderDecoration(HashMap(shownHeaders))
        listView.addItemDecoration(headers!!)
    }

    override fun emptyView() {
        showState("暂无记录")
    }

    override fun noNetView() {
        showState(getString(R.string.net_error_tip))
    }

    private fun showState(text: String) {
        // Rows already shown stay: an empty or failed further page does not hide them.
        if (adapter.itemCount > 0) return
        listView.visibility = View.GONE
        stateView.text = text
        stateView.visibility = View.VISIBLE
    }
}
