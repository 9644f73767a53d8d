/*
 * Supplies four tabs and their pages to a pager indicator for one class. The tab titles come from
 * string resources in a fixed order, so getCount is always 4. Each page is a new
 * LearnReportFragment whose arguments carry the page index and the class bean, so index 0 to 3
 * follows the title order.
 */
package com.evdanix.ai_class.report.adapter2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.evdanix.ai_class.R
import com.evdanix.ai_class.ui_new.report.view.LearnReportFragment
import com.evdanix.module_frame.ai_class.ClassListBean
import com.evdanix.tool_core.helper.ApplicationsHelper
import com.shizhefei.view.indicator.IndicatorViewPager

class ReportPagerAdapter(fragmentManager: FragmentManager?, classListBean: ClassListBean)
    : IndicatorViewPager.IndicatorFragmentPagerAdapter(fragmentManager) {

    private val titles: MutableList<String> = mutableListOf()
    private val classBean = classListBean

    /**
     * The order the titles are added is the page order, and the index passed to each fragment
     * depends on it.
     */
    init {
        val title1 = ApplicationsHelper.context().getString(R.string.ai_report_sr_course)
        titles.add(title1)
        val title2 = ApplicationsHelper.context().getString(R.string.ai_report_sr_work)
        titles.add(title2)
        val title3 = ApplicationsHelper.context().getString(R.string.ai_report_sr_video)
        titles.add(title3)
        val title4 = ApplicationsHelper.context().getString(R.string.ai_report_sr_qbank)
        titles.add(title4)
    }

    /**
     * Reuses convertView when given; the cast requires the root of ai_view_report_tab to be a
     * TextView.
     */
    override fun getViewForTab(position: Int, convertView: View?, container: ViewGroup?): View {
        var tabView = convertView
        if (tabView == null) {
            tabView = LayoutInflater.from(ApplicationsHelper.context())
                .inflate(R.layout.ai_view_report_tab, container, false)
        }
        val tabTv = tabView as TextView
        tabTv.text = titles[position]
        val tabPaint = tabTv.paint
        // Resets fake bold on every call, so a reused tab view never keeps bold styling.
        tabPaint.isFakeBoldText = false
        return tabView
    }

    override fun getFragmentForPage(position: Int): Fragment {
        // A fresh fragment is built on every call, with no caching here.
        val fragment = LearnReportFragment()

        val bundle = Bundle()
        bundle.putInt("index", position)
        bundle.putParcelable("classBean", classBean)
        fragment.arguments = bundle

        return fragment
    }

    override fun getItemPosition(`object`: Any?): Int {
        return -1
    }

    override fun getCount(): Int {
        return titles.size
    }
}
