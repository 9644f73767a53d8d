/*
 * Supplies the two course pages to IndicatorViewPager: each tab gets a title view and each page
 * gets a fragment created by class name through the FragmentManager's FragmentFactory. The page
 * count comes from titles, so every index below that count needs a matching case in
 * getFragmentForPage, or that page gets null.
 */
package com.evdanix.qbankapp.appqbank.ui.course.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.evdanix.qbankapp.appqbank.R
import com.shizhefei.view.indicator.IndicatorViewPager

class CourseFragmentAdapter(private val context: Context, private val fragmentManager: FragmentManager) :
    IndicatorViewPager.IndicatorFragmentPagerAdapter(fragmentManager) {

    /**
     * Array order fixes the tab order and the number of pages.
     */
    private val titles = arrayOf("选课", "班级")

    override fun getCount(): Int = titles.size

    override fun getViewForTab(position: Int, convertView: View?, container: ViewGroup?): View {
        // A recycled convertView is reused as it is. The inflated layout's root must be a
        // TextView, or the cast below throws ClassCastException.
        val view: View =
            convertView ?: LayoutInflater.from(context).inflate(R.layout.aqbank_view_tab_title, container, false)
        val textView = view as TextView
        textView.text = titles[position]
        return view
    }

    override fun getFragmentForPage(position: Int): Fragment? {
        when (position) {
            // The factory builds a new fragment by reflection from the class name, without
            // arguments.
            0 -> return fragmentManager.fragmentFactory.instantiate(context.classLoader, "com.evdanix.qbankapp.appqbank.ui.course.AQbankCourseLeftFragment")
            1 -> return fragmentManager.fragmentFactory.instantiate(context.classLoader, "com.evdanix.qbankapp.appqbank.ui.course.AQbankCourseRightFragment")
            else -> return null
        }
    }
}
