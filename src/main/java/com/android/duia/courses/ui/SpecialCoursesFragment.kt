/*
 * Lists the sku's courses of courseType through CourseListViewModel, keeping its own courses list
 * that the adapter shows. Joining marks the course ONGOING and asks CourseStatusViewModel to
 * enrol. Every status it reports redraws the list, and success reloads it. Purchase and card taps
 * send a local COURSE_ACTION broadcast carrying the course id.
 */
package com.android.duia.courses.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.duia.courses.BaseFragment
import com.android.duia.courses.R
import com.android.duia.courses.adapter.SpecialCourseAdapter2
import com.android.duia.courses.model.CourseEventType
import com.android.duia.courses.model.CourseItem
import com.android.duia.courses.model.CourseState
import com.android.duia.courses.model.CourseState2
import com.android.duia.courses.network.Status
import com.android.duia.courses.util.CourseItemFactory
import com.android.duia.courses.viewmodel.CourseListViewModel
import com.android.duia.courses.viewmodel.CourseStatusViewModel
import com.evdanix.frame.LoginFacade
import com.evdanix.frame.SkuFacade
import com.evdanix.tool_core.helper.IntentFactory

/**
 * 专栏课 tab: the sku's special courses (course type 1, marked special/free from the user's
 * classes). "Join study" enrols the user in a free course through the pay api
 * (CourseStatusViewModel); purchase and a tap on the card send COURSE_ACTION (PAY_DETAIL) so the
 * host opens the course's pay detail. Visitors are sent to the login page first.
 */
open class SpecialCoursesFragment : BaseFragment(), SpecialCourseAdapter2.OnCourseClickListener {

    /** The commodity course type this tab lists. */
    protected open val courseType = 1
    private val courses = ArrayList<CourseItem>()
    private lateinit var adapter: SpecialCourseAdapter2
    /**
     * Lazy so that a subclass's courseType override is already initialized when the factory reads
     * it. The context is also attached by then.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, CourseItemFactory.createChapterItem(SkuFacade.getSkuId2(requireContext()).toInt(), courseType)).get(CourseListViewModel::class.java)
    }
    private val statusViewModel by lazy { ViewModelProvider(this).get(CourseStatusViewModel::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ssx_course_fragment_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = SpecialCourseAdapter2(requireContext(), courses)
        adapter.setListener(this)
        val list = view.findViewById<RecyclerView>(R.id.ssx_course_rv_list)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        inflateEmptyHint(R.id.ssx_course_fl_list)
        viewModel.statusLiveData.observe(viewLifecycleOwner) {
            // As on the open class tab, any state but loading ends the refresh, and failure shows
            // the error view with a retry.
            if (it.status != Status.LOADING) refreshLayout?.finishRefresh()
            if (it.status == Status.FAILED) {
                showEmptyView(R.drawable.ssx_course_empty_data, R.string.ssx_course_net_error, R.drawable.ssx_course_empty_action) { loadData() }
            } else {
                hideEmptyHint()
            }
        }
        viewModel.courses.observe(viewLifecycleOwner) {
            // Copies into the fragment's own list in place; null becomes empty.
            courses.clear()
            courses.addAll(it ?: ArrayList())
            adapter.setCourseList(courses)
            adapter.notifyDataSetChanged()
        }
        statusViewModel.statusLiveData.observe(viewLifecycleOwner) {
            // Redraws all rows on every reported status, whichever course it concerns, since the
            // status carries no position.
            adapter.notifyDataSetChanged()
            when (it.state) {
                CourseState2.SUCCESS -> {
                    Toast.makeText(context, R.string.ssx_course_join_success, Toast.LENGTH_SHORT).show()
                    // Reloads so the joined course comes back with its server state.
                    loadData()
                }
                // Failed and blocked show the server's message, or the fallback when it is null.
                // Default and ongoing only redraw.
                CourseState2.FAILED, CourseState2.BLOCKED ->
                    Toast.makeText(context, it.message ?: getString(R.string.ssx_course_join_failed), Toast.LENGTH_SHORT).show()
                else -> {
                }
            }
        }
    }

    override fun onJoinStudy(position: Int, course: CourseItem) {
        if (!LoginFacade.isLogin2()) {
            IntentFactory.jumpToPage(61591, null)
            return
        }
        // The row is marked ONGOING and redrawn before the request goes out.
        course.state = CourseState.CourseStateAction.create()
        adapter.notifyItemChanged(position)
        statusViewModel.requestCourseStatus(course.id, course)
    }

    override fun onPurchase(position: Int, course: CourseItem) {
        // Purchase needs login, while a card tap sends the broadcast without checking.
        if (!LoginFacade.isLogin2()) {
            IntentFactory.jumpToPage(61591, null)
            return
        }
        sendCourseAction(course)
    }

    override fun onItemClick(position: Int, course: CourseItem) {
        sendCourseAction(course)
    }

    private fun sendCourseAction(course: CourseItem) {
        // The bundle under COURSE_BUNDLE_NAME holds the event type (1 for PAY_DETAIL) and the
        // course id. LocalBroadcastManager delivers it only to receivers registered with it in
        // this process.
        val intent = Intent("COURSE_ACTION")
        val bundle = Bundle()
        bundle.putInt("COURSE_EVENT_TYPE", CourseEventType.PAY_DETAIL.type)
        bundle.putInt("COURSE_JUMP_DETAIL", course.id)
        intent.putExtra("COURSE_BUNDLE_NAME", bundle)
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
    }

    override fun loadData() {
        viewModel.refresh()
    }

    override fun getTitle(): String = getString(R.string.tab_special_course_title)
}
