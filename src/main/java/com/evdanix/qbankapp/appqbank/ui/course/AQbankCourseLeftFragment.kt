/*
 * Builds the course list from two requests in sequence and redraws it after each result. initView
 * attaches CourseAdapter with only the placeholder row, and initData asks the view model for open
 * classes. onResult stores each answer in openClasses or baobans, then rebuilds the whole row list
 * from both fields and calls notifyDataSetChanged. An open-classes answer triggers the package
 * request, so the packages load after it. Taps come back through the adapter's callback with a
 * code that onItemClick maps to a page jump, a live jump or a booking toggle.
 */
package com.evdanix.qbankapp.appqbank.ui.course

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.frame.LoginFacade
import com.evdanix.frame.SkuFacade
import com.evdanix.openlive.bean.OpenLive
import com.evdanix.openlive.util.LiveJumper
import com.evdanix.qbankapp.appqbank.R
import com.evdanix.qbankapp.appqbank.api.QbankApiManager
import com.evdanix.qbankapp.appqbank.base.AQbankBaseFragment
import com.evdanix.qbankapp.appqbank.base.LoadStateViewModel
import com.evdanix.qbankapp.appqbank.bean.BaobanEntity
import com.evdanix.qbankapp.appqbank.bean.CourseItemTitleBean
import com.evdanix.qbankapp.appqbank.bean.PToVData
import com.evdanix.qbankapp.appqbank.ui.course.adapter.CourseAdapter
import com.evdanix.qbankapp.appqbank.ui.course.viewmodel.CourseViewModel
import com.evdanix.tool_core.entity.OpenClassesEntity
import com.evdanix.tool_core.helper.IntentFactory
import com.evdanix.tool_core.helper.ToastUtils
import com.google.gson.Gson
import pay.clientZfb.PayClientType
import pay.freelogin.WapJumpUtils

/**
 * The "选课" tab: the flash sale, today's open classes (book, enter, replay) and the paid class
 * packages, in CourseAdapter's rows. Row 0 is the flash sale, so the list's element 0 is a
 * placeholder.
 */
class AQbankCourseLeftFragment : AQbankBaseFragment() {

    companion object {
        /**
         * Passed as the title row's type; onItemClick compares the clicked item to
         * TITLE_OPEN_COURSE, so an "all" tap must deliver this type as its item.
         */
        const val TITLE_OPEN_COURSE = 1
        const val TITLE_BAOBAN = 2
    }

    private lateinit var courseViewModel: CourseViewModel
    private lateinit var adapter: CourseAdapter
    private var openClasses: List<OpenClassesEntity> = emptyList()
    private var baobans: List<BaobanEntity> = emptyList()

    override fun getLayoutId3(): Int = R.layout.aqbank_fragment_course_left

    override fun createViewModel(): LoadStateViewModel {
        courseViewModel = ViewModelProvider(this)[CourseViewModel::class.java]
        return courseViewModel
    }

    override fun handleArguments(bundle: Bundle?) {
    }

    override fun initView(view: View?) {
        val list = view!!.findViewById<RecyclerView>(R.id.aqbank_rv_course)
        list.layoutManager = LinearLayoutManager(activity)
        adapter = CourseAdapter(activity, buildItems()) { _, item, code -> onItemClick(item, code) }
        list.adapter = adapter
    }

    override fun initListener() {
        courseViewModel.getResultLiveData().observe(viewLifecycleOwner, Observer { onResult(it as PToVData) })
    }

    /**
     * The packages are asked for once the open classes are answered: the view model posts its
     * results, and a second post before the first is delivered would replace it.
     */
    override fun initData() {
        courseViewModel.loadOpenClasses()
    }

    @Suppress("UNCHECKED_CAST")
    private fun onResult(result: PToVData) {
        when (result.code) {
            10101, 101012 -> {
                // Both codes are handled alike: null data keeps the previous open classes, and
                // every such answer, repeat or not, asks for the packages again.
                openClasses = (result.data as List<OpenClassesEntity>?) ?: openClasses
                courseViewModel.loadBaobanList()
            }
            // Unlike open classes, a null package answer empties the section.
            10102 -> baobans = (result.data as List<BaobanEntity>?) ?: emptyList()
            // Nothing to store, but the branch still reaches the redraw below.
            101013 -> {
            }
            101014 -> ToastUtils.showCenterToast("${result.data}失败")
            else -> return
        }
        adapter.setItems(buildItems())
        adapter.notifyDataSetChanged()
    }

    private fun buildItems(): List<Any> {
        val items = ArrayList<Any>()
        // Placeholder for the flash-sale row. Each section adds its title only when it is
        // non-empty, so two open classes and no packages give [Unit, title, class, class].
        items.add(Unit)
        if (openClasses.isNotEmpty()) {
            items.add(CourseItemTitleBean("公开课", "全部", TITLE_OPEN_COURSE))
            items.addAll(openClasses)
        }
        if (baobans.isNotEmpty()) {
            items.add(CourseItemTitleBean("报班", "全部", TITLE_BAOBAN))
            items.addAll(baobans)
        }
        return items
    }

    private fun onItemClick(item: Any?, code: Int) {
        val context = activity ?: return
        when (code) {
            CourseAdapter.CODE_TITLE_PLART_ALL -> if (item == TITLE_OPEN_COURSE) {
                IntentFactory.jumpToPage(61559, null)
            } else {
                WapJumpUtils.jumpToGoodsList(context, SkuFacade.getSkuId2(context).toInt(), PayClientType.other.getType(),
                    QbankApiManager.getInstance().appType, "r_xkbb_goodsregister", false)
            }
            CourseAdapter.CODE_OPEN_COURSE_CLICK, CourseAdapter.CODE_OPEN_COURSE_REPLACE -> {
                val openClass = item as OpenClassesEntity
                // Any state but 0 opens the live room or replay; the entity is copied to OpenLive
                // by a JSON round trip, so only fields with the same names carry over.
                if (openClass.states != 0) {
                    LiveJumper.jump(Gson().fromJson(Gson().toJson(openClass), OpenLive::class.java))
                } else if (!LoginFacade.isLogin2()) {
                    // Booking needs an account, so a logged-out user is sent to the login page
                    // first.
                    IntentFactory.jumpToPage(61591, null)
                } else {
                    courseViewModel.toggleSubscribe(openClass)
                }
            }
            CourseAdapter.CODE_COURSE_BAOBAN -> WapJumpUtils.jumpToGoodsDetail(context, "" + (item as BaobanEntity).id,
                PayClientType.other.getType(), QbankApiManager.getInstance().appType, "r_xkbb_goodsregister", false)
        }
    }
}
