/*
 * Shows a two-page ViewPager linked to a tab strip and keeps the visible page in step with the tab
 * index held by AppInitManager. Each tab switch writes the new index through TabSwitchListener,
 * and onResume or becoming visible calls observeViewModel, which moves the pager to the stored
 * index. initView must run before either of those paths, because they read the lateinit
 * indicatorViewPager that initView assigns.
 */
package com.evdanix.qbankapp.appqbank.ui.course

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.evdanix.qbankapp.appqbank.R
import com.evdanix.qbankapp.appqbank.base.AQbankBaseFragment
import com.evdanix.qbankapp.appqbank.base.LoadStateViewModel
import com.evdanix.qbankapp.appqbank.bean.event.ReceiverEvent
import com.evdanix.qbankapp.appqbank.helper.AppInitManager
import com.evdanix.qbankapp.appqbank.ui.course.adapter.CourseFragmentAdapter
import com.evdanix.tool_core.helper.EventBusUtils
import com.evdanix.tool_core.utils.CommonUtils
import com.shizhefei.view.indicator.FixedIndicatorView
import com.shizhefei.view.indicator.IndicatorViewPager
import com.shizhefei.view.indicator.slidebar.LayoutBar
import com.shizhefei.view.indicator.slidebar.ScrollBar
import com.shizhefei.view.indicator.transition.OnTransitionTextListener

/**
 * Hosts two tabs and keeps the selected one in AppInitManager, so the same tab is shown again
 * whenever this fragment returns.
 */
class AQbankCourseFragment : AQbankBaseFragment() {

    /**
     * All three are assigned only in initView; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var indicatorView: FixedIndicatorView
    private lateinit var viewPager: ViewPager
    private lateinit var indicatorViewPager: IndicatorViewPager

    override fun getLayoutId3(): Int = R.layout.aqbank_fragment_course

    override fun initView(view: View?) {
        // The non-null assertion throws if the base class passes a null view.
        indicatorView = view!!.findViewById(R.id.idx_course_title)
        viewPager = view.findViewById(R.id.vp_course)
        val selectColor = CommonUtils.getColor2(R.color.aqbank_c_ffffff)
        val unselectColor = CommonUtils.getColor2(R.color.aqbank_color_main)
        // Text of the selected tab is drawn in the first colour (white) and text of the other tab
        // in the second colour (the main colour).
        indicatorView.setOnTransitionListener(
            OnTransitionTextListener().apply {
                setColor(
                    selectColor,
                    unselectColor
                )
            }
        )

        // Draws the inflated tab background layout centred behind the selected tab as it moves.
        indicatorView.setScrollBar(
            LayoutBar(
                activity,
                R.layout.aqbank_view_tab_bg,
                ScrollBar.Gravity.CENTENT_BACKGROUND
            )
        )

        indicatorViewPager = IndicatorViewPager(indicatorView, viewPager)
        // childFragmentManager nests the page fragments inside this fragment; activity!! throws if
        // the fragment is detached.
        indicatorViewPager.setAdapter(CourseFragmentAdapter(activity!!, childFragmentManager))
        indicatorViewPager.setOnIndicatorPageChangeListener(TabSwitchListener)
    }

    /**
     * A stateless singleton that holds no fragment reference. It stores index 1 as 1 and any other
     * index as 0; for example, currentItem 0 stores 0.
     */
    object TabSwitchListener : IndicatorViewPager.OnIndicatorPageChangeListener {
        override fun onIndicatorPageChange(preItem: Int, currentItem: Int) {
            AppInitManager.getInstance().putCurrentTab(if (currentItem == 1) 1 else 0)
        }
    }

    override fun createViewModel(): LoadStateViewModel? = LoadStateViewModel()

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun handleArguments(bundle: Bundle?) {
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reapplies the stored tab each time the fragment is shown again, since the value in
        // AppInitManager may have changed while it was hidden.
        if (!hidden) {
            observeViewModel()
            EventBusUtils.register(ReceiverEvent(6))
        }
    }

    override fun onResume() {
        super.onResume()
        observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Shows the tab stored in AppInitManager when it differs from the current one
    private fun observeViewModel() {
        // Only differing values trigger a move, so a stored 1 with page 0 showing jumps to page 1.
        // The false argument makes the jump without a scroll animation.
        if (AppInitManager.getInstance().getCurrentTab() != indicatorViewPager.currentItem) {
            indicatorViewPager.setCurrentItem(AppInitManager.getInstance().getCurrentTab(), false)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log.e("LG", "courseRoot setUserVisibleHint -- $isVisibleToUser")
    }
}
