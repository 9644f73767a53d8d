/*
 * Loads the sku's open classes through CourseViewModel and shows them in a list. loadState ends
 * the pull refresh and switches the error view, while courseList replaces the adapter's data.
 * Subscribing calls the api, updates the bean and its row, then adds a calendar event. Entering a
 * class and tapping a card both convert the bean to an OpenLive for LiveJumper.
 */
package com.android.duia.courses.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.duia.courses.BaseFragment
import com.android.duia.courses.R
import com.android.duia.courses.adapter.PublicClassAdapter
import com.android.duia.courses.model.CourseItem2
import com.android.duia.courses.network.CoursesApiFactory
import com.android.duia.courses.network.Status
import com.android.duia.courses.util.CalendarUtils
import com.android.duia.courses.util.TimeParser
import com.android.duia.courses.viewmodel.CourseViewModel
import com.evdanix.frame.LoginFacade
import com.evdanix.frame.SkuFacade
import com.evdanix.openlive.bean.OpenLive
import com.evdanix.openlive.util.LiveJumper
import com.evdanix.tool_core.helper.IntentFactory
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 公开课 tab: today's and recent open classes grouped under date headers (CourseViewModel). A
 * class not started can be subscribed, which also puts a reminder for it in the calendar; a
 * living or recorded class opens its live room or replay, a tap on the card its detail page.
 */
class PublicClassFragment : BaseFragment(), PublicClassAdapter.ItemListener {

    private lateinit var adapter: PublicClassAdapter
    /**
     * Lazy so the view model is looked up on first use, scoped to this fragment.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(CourseViewModel::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ssx_course_fragment_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = PublicClassAdapter(requireContext(), ArrayList())
        adapter.listener = this
        val list = view.findViewById<RecyclerView>(R.id.ssx_course_rv_list)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        inflateEmptyHint(R.id.ssx_course_fl_list)
        viewModel.loadState.observe(viewLifecycleOwner) {
            // Every state but loading ends the refresh, so failure and success both finish it. The
            // error view's action retries loadData.
            if (it.status != Status.LOADING) refreshLayout?.finishRefresh()
            if (it.status == Status.FAILED) {
                showEmptyView(R.drawable.ssx_course_empty_data, R.string.ssx_course_net_error, R.drawable.ssx_course_empty_action) { loadData() }
            } else {
                hideEmptyHint()
            }
        }
        viewModel.courseList.observe(viewLifecycleOwner) {
            // A null list becomes empty, so the adapter never holds null.
            adapter.data = it ?: ArrayList()
            adapter.notifyDataSetChanged()
        }
        loadData()
    }

    override fun loadData() {
        viewModel.loadCourses(SkuFacade.getSkuId2(requireContext()).toInt())
    }

    override fun getTitle(): String = getString(R.string.tab_public_course_title)

    override fun onItemClick(bean: CourseItem2) {
        LiveJumper.openCourseDetail(toOpenLive(bean))
    }

    override fun onEnterClass(bean: CourseItem2) {
        LiveJumper.jump(toOpenLive(bean))
    }

    /**
     * Subscribes the user to a class that has not started (live/getSubscribeNum, type 0) and, once
     * subscribed, adds a calendar event with a reminder at its start.
     */
    override fun onSubscribe(bean: CourseItem2, position: Int) {
        // Visitors are routed through IntentFactory and no request is sent.
        if (!LoginFacade.isLogin2()) {
            IntentFactory.jumpToPage(61591, null)
            return
        }
        // The call runs on the io scheduler and its result arrives on the main thread, where the
        // adapter and toasts must be touched.
        addDisposable(CoursesApiFactory.createApi()
            .getSubscribeNum(bean.id, 0, LoginFacade.getUserId2())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ resp ->
                if (resp.code != 0) {
                    // A non-zero code leaves the bean untouched and shows the server's message, or
                    // the fallback text when there is none.
                    Toast.makeText(context, resp.message ?: getString(R.string.ssx_course_subscribe_failed), Toast.LENGTH_SHORT).show()
                    return@subscribe
                }
                bean.state = 1
                // Takes the count the server returns. If data is null the local count goes up by
                // one, so 41 becomes 42.
                bean.subscribeNum = resp.data ?: bean.subscribeNum + 1
                // Redraws only that row, at the position the adapter passed in.
                adapter.notifyItemChanged(position)
                // Both times are startDate plus a parsed duration: if startTime parses to 3600000
                // ms, the event begins one hour after startDate.
                val begin = bean.startDate + TimeParser.parseDurationMillis(bean.startTime)
                val end = bean.startDate + TimeParser.parseDurationMillis(bean.endTime)
                // The calendar entry is added only after the server confirms the subscription.
                CalendarUtils.addEvent(context, bean.title, getString(R.string.ssx_course_calendar_description), begin, end)
                Toast.makeText(context, R.string.ssx_course_subscribe_success, Toast.LENGTH_SHORT).show()
            }, {
                Toast.makeText(context, R.string.ssx_course_subscribe_failed, Toast.LENGTH_SHORT).show()
            }))
    }

    /**
     * Round-trips the bean through JSON so fields with matching names fill the OpenLive; Gson
     * drops the rest.
     */
    private fun toOpenLive(bean: CourseItem2): OpenLive = Gson().fromJson(Gson().toJson(bean), OpenLive::class.java)
}
