/*
 * Hosts the course module's class list as a child fragment and asks it to load once set up.
 * initView first reuses a child the fragment manager already holds, and adds a new one only if
 * none is found.
 */
package com.evdanix.qbankapp.appqbank.ui.course

import android.os.Bundle
import android.view.View
import com.android.duia.courses.ui.SSXCourseAIClassFragment
import com.evdanix.qbankapp.appqbank.R
import com.evdanix.qbankapp.appqbank.base.AQbankBaseFragment
import com.evdanix.qbankapp.appqbank.base.LoadStateViewModel

/**
 * The "班级" tab: the user's classes, shown by the course module's class list.
 */
class AQbankCourseRightFragment : AQbankBaseFragment() {

    private var classFragment: SSXCourseAIClassFragment? = null

    override fun getLayoutId3(): Int = R.layout.aqbank_fragment_course_right

    override fun createViewModel(): LoadStateViewModel? = null

    override fun handleArguments(bundle: Bundle?) {
    }

    override fun initView(view: View?) {
        // After a configuration change the child is already restored in childFragmentManager, so
        // looking it up first keeps a second copy from being added to the container.
        classFragment = childFragmentManager.findFragmentById(R.id.aqbank_course_class_container) as SSXCourseAIClassFragment?
        if (classFragment == null) {
            classFragment = SSXCourseAIClassFragment()
            // commitNow runs the add synchronously, so the child is attached before initView
            // returns.
            childFragmentManager.beginTransaction().add(R.id.aqbank_course_class_container, classFragment!!).commitNow()
        }
    }

    override fun initListener() {
    }

    override fun initData() {
        // The safe call skips loading if classFragment was never set.
        classFragment?.loadData()
    }
}
