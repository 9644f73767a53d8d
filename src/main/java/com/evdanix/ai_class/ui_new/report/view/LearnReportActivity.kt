/*
 * Hosts the learning-report tabs for one class. It reads the class from the intent, sets a back
 * button and title, and binds a fixed tab indicator to a ViewPager whose pages come from
 * ReportPagerAdapter. No loading starts here, because the listener and after-view hooks are empty.
 */
package com.evdanix.ai_class.ui_new.report.view

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.evdanix.ai_class.R
import com.evdanix.ai_class.report.adapter2.ReportPagerAdapter
import com.evdanix.module_frame.ai_class.ClassListBean
import com.evdanix.tool_core.base.DActivity
import com.evdanix.tool_core.view.TitleView
import com.shizhefei.view.indicator.FixedIndicatorView
import com.shizhefei.view.indicator.IndicatorViewPager

/**
 * A class's learning report (extra "classListBean"): course records, homework, video history and
 * question records, one tab each.
 */
class LearnReportActivity : DActivity() {
    private lateinit var classBean: ClassListBean
    private lateinit var titleView: TitleView
    private lateinit var indicator: FixedIndicatorView
    private lateinit var pager: ViewPager

    override fun getCreateViewLayoutId(): Int = R.layout.ai_activity_learn_report

    override fun initDataBeforeView() {
        // The !! throws when the extra is missing, so callers must put it under this key, as
        // ClassCourseActivity does.
        classBean = intent.getParcelableExtra("classListBean")!!
    }

    override fun findView(inflateView: View?, savedInstanceState: Bundle?) {
        titleView = FBIA(R.id.title_view)
        indicator = FBIA(R.id.ai_report_indicator)
        pager = FBIA(R.id.ai_report_pager)
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        titleView.setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, 10, 17) { finish() }
            .setMiddleTitle(getString(R.string.ai_report_title), 18, R.color.cl_333333)
        // The pager adapter uses the activity's fragment manager and receives the class, so each
        // tab can load for it.
        IndicatorViewPager(indicator, pager).setAdapter(ReportPagerAdapter(supportFragmentManager, classBean))
    }

    override fun initListener() {
    }

    override fun initDataAfterView() {
    }
}
