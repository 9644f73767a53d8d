/*
 * Builds the open live page from three tabbed list pages in a ViewPager, with an ad banner above
 * them. onCreateView inflates the layout and then binds the views. It builds the pager and banner
 * only after that, because both steps use the lateinit fields.
 */
package com.evdanix.openlive.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.evdanix.openlive.R
import com.evdanix.openlive.adapter.OpenLivePagerAdapter
import com.evdanix.openlive.base.BaseFragment
import com.evdanix.openlive.util.LiveUtils
import com.example.ad_banner.ADBannerFragment
import com.example.ad_banner.ADBannerParam
import com.flyco.tablayout.SlidingTabLayout

class OpenLiveFragment : BaseFragment() {
    private lateinit var mInflateView: View
    private lateinit var mTabView: SlidingTabLayout
    private lateinit var mListVP: ViewPager

    /**
     * The pages are created with arguments 1, 3 and 2 in that order, and this order sets which tab
     * shows which page.
     */
    fun initViewPager() {
        val fragments = arrayListOf<Fragment>(
            OpenLivePageFragment.newInstance(1),
            OpenLivePageFragment.newInstance(3),
            OpenLivePageFragment.newInstance(2)
        )
        // The child fragment manager ties the pages and the banner to this fragment's lifecycle
        // instead of the activity's.
        val fm = childFragmentManager
        val adapter = OpenLivePagerAdapter(fm)
        // With three pages, a limit of 2 keeps every page alive from any position, so switching
        // tabs does not rebuild them.
        mListVP.offscreenPageLimit = 2
        mListVP.adapter = adapter
        adapter.setFragments(fragments)
        // The tabs are bound after the adapter has its fragments, because the tab layout builds
        // its tabs from the pager's adapter.
        mTabView.setViewPager(mListVP)

        // The banner asks for a 340 by 70 slot at the position and order chosen by LiveUtils.
        val bannerFragment = ADBannerFragment.createFragment(ADBannerParam(
            position = LiveUtils.getAdPosition(),
            order = LiveUtils.getAdOrder(),
            width = 340,
            height = 70
        ))
        childFragmentManager.beginTransaction().add(R.id.ol_open_live_ad_fl, bannerFragment).show(bannerFragment).commit()
    }

    fun initViews() {
        mTabView = mInflateView.findViewById(R.id.ol_open_live_tab) as SlidingTabLayout
        mListVP = mInflateView.findViewById(R.id.ol_open_live_vp) as ViewPager
        val adContainer = mInflateView.findViewById(R.id.ol_open_live_ad_fl) as ViewGroup
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mInflateView = inflater.inflate(R.layout.ol_fragment_open_live, container, false)
        // initViews must run before initViewPager, because reading mListVP or mTabView before they
        // are assigned throws.
        initViews()
        initViewPager()
        return mInflateView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
