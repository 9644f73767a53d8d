/*
 * Shows one tab's course list and keeps it in step with a CourseListViewModel. onViewCreated
 * connects the RecyclerView to the adapter and observes two LiveData streams. The status stream
 * ends the pull-to-refresh and switches between the error view and the list. The course stream
 * replaces the adapter's items. loadData asks the model to refresh, and the error view's action
 * calls loadData again, so tapping retries a failed load. The model is created lazily through
 * requireContext, so it must first be touched after the fragment is attached.
 */
package com.android.duia.courses.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.duia.courses.BaseFragment
import com.android.duia.courses.R
import com.android.duia.courses.adapter.CourseListAdapter
import com.android.duia.courses.network.Status
import com.android.duia.courses.util.CourseItemFactory
import com.android.duia.courses.viewmodel.CourseListViewModel
import com.evdanix.frame.SkuFacade

/**
 * 系统班 tab: the sku's system classes (course type 0); a tap on a class sends COURSE_ACTION to the
 * host (SystemClassHolder).
 */
class SystemClassFragment : BaseFragment() {

    private val adapter = CourseListAdapter()
    private val viewModel by lazy {
        ViewModelProvider(this, CourseItemFactory.createChapterItem(SkuFacade.getSkuId2(requireContext()).toInt(), 0)).get(CourseListViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ssx_course_fragment_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.ssx_course_rv_list)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        inflateEmptyHint(R.id.ssx_course_fl_list)
        viewModel.statusLiveData.observe(viewLifecycleOwner) {
            // The refresh indicator stops for every status except LOADING.
            if (it.status != Status.LOADING) refreshLayout?.finishRefresh()
            if (it.status == Status.FAILED) {
                showEmptyView(R.drawable.ssx_course_empty_data, R.string.ssx_course_net_error, R.drawable.ssx_course_empty_action) { loadData() }
            } else {
                hideEmptyHint()
            }
        }
        // A null list is shown as an empty one.
        viewModel.courses.observe(viewLifecycleOwner) { adapter.updateItems(it ?: ArrayList()) }
    }

    override fun loadData() {
        viewModel.refresh()
    }

    override fun getTitle(): String = getString(R.string.tab_system_classes_title)
}
