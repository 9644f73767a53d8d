/*
 * Builds a tabbed course screen: a ViewPager of child fragments paired with a tab layout, where
 * the companion flags decide which tabs exist. onViewCreated reuses children already held by
 * childFragmentManager (found by simple class name) or creates new ones, then files each under a
 * fixed slot number in TreeMaps. Those maps are flattened into parallel fragment and title lists
 * that feed the pager adapter. The opening tab depends on login state. The API client is created
 * on every resume and reset on destroy.
 */
package com.android.duia.courses.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.android.duia.courses.BaseFragment
import com.android.duia.courses.R
import com.android.duia.courses.adapter.CoursePagerAdapter
import com.android.duia.courses.network.CoursesApiFactory
import com.android.duia.courses.widget.tab.TabSelectionListener
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.evdanix.frame.LoginFacade
import kotlinx.android.synthetic.main.ssx_course_fragment_tab_host.*
import java.util.ArrayList
import java.util.TreeMap

/**
 * These are slot keys, not pager positions. A tab's position is its rank among the shown slots, so
 * if slot 1 is hidden, slot 2 lands at position 1.
 */
private const val myClassTabIndex = 0
private const val publicClassTabIndex = 1
private const val specialClassTabIndex = 2
private const val systemClassTabIndex = 3
private const val specialSystemTabIndex = 4
class CoursesMainFragment: BaseFragment(), ViewPager.OnPageChangeListener{
    private lateinit var pagerAdapter: CoursePagerAdapter<BaseFragment>

    private lateinit var myClassFragment: SSXCourseAIClassFragment
    private lateinit var publicClassFragment: PublicClassFragment
    private lateinit var specialClassFragment: SpecialCoursesFragment
    private lateinit var systemClassFragment: SystemClassFragment
    private lateinit var specialSystemCoursesFragment: SpecialSystemCoursesFragment

    /**
     * Each one is handed to the matching child as its refreshLayout in initFragments; this class
     * only reads them.
     */
    private var myClassListener: RefreshLayout? = null
    private var publicClassListener: RefreshLayout? = null
    private var specialClassListener: RefreshLayout? = null
    private var systemClassListener: RefreshLayout? = null
    private var specialSystemListener: RefreshLayout? = null
    /**
     * Holds a pager position. It sets the pager's starting item in onViewCreated and is updated by
     * setCurrentTabIndex.
     */
    private var currentTabIndex = 0
    /**
     * Index i in fragments and in titles always refers to the same tab, because both are rebuilt
     * together from the slot-ordered maps; the adapter and selectTabByTitle depend on this.
     */
    private val fragments = ArrayList<BaseFragment>();
    private val titles = ArrayList<String>();
    private val fragmentsByTab = TreeMap<Int,BaseFragment>()
    private val titlesByTab = TreeMap<Int,String>()

    /**
     * Returns null when no current child has that simple class name; otherwise it returns the
     * first match.
     */
    private fun findFragmentByName(name: String): BaseFragment? {
        return childFragmentManager.fragments.firstOrNull { it.javaClass.simpleName == name } as BaseFragment?
    }

    /** 复用已存在的子页面，否则新建 */
    private fun initFragments() {
        // Fragment managers restore children after recreation, so reusing a found instance avoids
        // adding a second copy of the same page.
        myClassFragment = (findFragmentByName(SSXCourseAIClassFragment::class.java.simpleName)
            ?: SSXCourseAIClassFragment()) as SSXCourseAIClassFragment
        myClassFragment.refreshLayout = myClassListener
        // While a flag is off, its lateinit property stays unassigned, so any later access must
        // check the same flag.
        if (showPublicClass) {
            publicClassFragment = (findFragmentByName(PublicClassFragment::class.java.simpleName)
                ?: PublicClassFragment()) as PublicClassFragment
            publicClassFragment.refreshLayout = publicClassListener
        }
        if (showSpecialClass) {
            specialClassFragment = (findFragmentByName(SpecialCoursesFragment::class.java.simpleName)
                ?: SpecialCoursesFragment()) as SpecialCoursesFragment
            specialClassFragment.refreshLayout = specialClassListener
        }
        if (showSystemClass) {
            systemClassFragment = (findFragmentByName(SystemClassFragment::class.java.simpleName)
                ?: SystemClassFragment()) as SystemClassFragment
            systemClassFragment.refreshLayout = systemClassListener
        }
        if (showSpecialSystem) {
            specialSystemCoursesFragment = (findFragmentByName(SpecialSystemCoursesFragment::class.java.simpleName)
                ?: SpecialSystemCoursesFragment()) as SpecialSystemCoursesFragment
            specialSystemCoursesFragment.refreshLayout = specialSystemListener
        }
    }

    /**
     * A title that is not in titles gives -1, which is passed on unchanged.
     */
    fun selectTabByTitle(title: String) {
        val i = titles.indexOf(title)
        selectTabLayoutIndex(i)
    }

    fun selectTabLayoutIndex(index: Int) {
        tab_layout.selectTab(index, true)
        tab_layout.notifyDataSetChanged()
    }

    /**
     * Unlike selectTabLayoutIndex, this also records the index in currentTabIndex.
     */
    fun setCurrentTabIndex(index: Int) {
        currentTabIndex = (index)
        tab_layout.selectTab(index, true)
        tab_layout.notifyDataSetChanged()
    }

    /**
     * Skips children that are detached or have no fragmentManager, i.e. those not currently
     * attached.
     */
    override fun loadData() {
        for (fragment in fragments) {
            if (!fragment.isDetached && fragment.fragmentManager != null) {
                fragment.loadData()
            }
        }
    }

    override fun getTitle(): String {
        return ""
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    /**
     * Keeps the tab indicator in step when the user swipes pages.
     */
    override fun onPageSelected(position: Int) {
        tab_layout.currentTab = (position)
    }

    override fun onPageScrollStateChanged(state: Int) {}

    /**
     * The pager's currentItem is a valid index into fragments only because the adapter was built
     * from this same list.
     */
    fun refreshCurrentFragment() {
        if (!fragments[ssx_course_vp_tab_host.currentItem].isDetached && fragments[ssx_course_vp_tab_host.currentItem].fragmentManager != null) {
            fragments[ssx_course_vp_tab_host.currentItem].loadData()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ssx_course_fragment_tab_host, container, false)
    }

    override fun onDestroy() {
        super.onDestroy();
        CoursesApiFactory.resetClient();
    }

    override fun onResume() {
        super.onResume();
        CoursesApiFactory.createDefaultClient();
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFragments()
        // An optional "sku_list" argument is forwarded only to the my-class child.
        arguments?.takeIf { it.containsKey("sku_list") }?.let {
            myClassFragment.setSkuList(it.getSerializable("sku_list") as List<Int>)
        }
        fragmentsByTab[myClassTabIndex] = myClassFragment
        titlesByTab[myClassTabIndex] = resources.getString(R.string.tab_my_class_title)
        if (showPublicClass) {
            fragmentsByTab[publicClassTabIndex] = publicClassFragment
            titlesByTab[publicClassTabIndex] = resources.getString(R.string.tab_public_course_title)
        }
        if (showSpecialClass) {
            fragmentsByTab[specialClassTabIndex] = specialClassFragment
            titlesByTab[specialClassTabIndex] = resources.getString(R.string.tab_special_course_title)
        }
        if (showSystemClass) {
            fragmentsByTab[systemClassTabIndex] = systemClassFragment
            titlesByTab[systemClassTabIndex] = resources.getString(R.string.tab_system_classes_title)
        }
        if (showSpecialSystem){
            fragmentsByTab[specialSystemTabIndex] = specialSystemCoursesFragment
            titlesByTab[specialSystemTabIndex] = resources.getString(R.string.tab_special_and_system_course_title)
        }
        // Clearing first means a recreated view does not duplicate entries; the maps need no
        // clearing because their keys are overwritten.
        fragments.clear()
        titles.clear()
        for (item in fragmentsByTab.entries) {
            fragments.add(item.value)
        }
        for (item in titlesByTab.entries) {
            titles.add(item.value)
        }
        pagerAdapter = CoursePagerAdapter(fragments, titles, childFragmentManager)
        fragments.indexOf(myClassFragment)
        fragments.indexOf(publicClassFragment)
        ssx_course_vp_tab_host.adapter = pagerAdapter
        // Setting the limit to the page count keeps every page alive instead of recreating them on
        // swipe.
        ssx_course_vp_tab_host.offscreenPageLimit = fragments.size
        ssx_course_vp_tab_host.currentItem = currentTabIndex
        ssx_course_vp_tab_host.addOnPageChangeListener(this)
        tab_layout.setViewPager(ssx_course_vp_tab_host)
        tab_layout.setOnTabSelectListener(object : TabSelectionListener {
            override fun onTabSelected(position: Int) {}
            // On leaving position 0, this reloads whichever page the pager reports as current at
            // that moment.
            override fun onTabUnselected(position: Int) {
                if (position == 0) {
                    refreshCurrentFragment()
                }
            }
        })
        val setFragment: Int
        // Logged-in users open on the my-class tab, and others on the public-class tab's position.
        val isLogin = LoginFacade.isLogin2()
        setFragment = if (isLogin) {
            fragments.indexOf(myClassFragment)
        } else {
            fragments.indexOf(publicClassFragment)
        }
        // Records the chosen position, then selects the same value again through currentTabIndex.
        setCurrentTabIndex(setFragment)
        selectTabLayoutIndex(currentTabIndex)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Companion state is shared by all instances; these private flags and sizes are only read
     * within this class.
     */
    companion object {

        private var pageSizeA = 5
        private var pageSizeB = 4
        private var pageSizeC = 6
        private var pageSizeD = 4
        fun getPageSizeA(): Int {
            return pageSizeA
        }

        fun getPageSizeB(): Int {
            return pageSizeB
        }

        fun getPageSizeD(): Int {
            return pageSizeD
        }

        fun getPageSizeC(): Int {
            return pageSizeC
        }

        /**
         * The flags decide both which children initFragments prepares and which slots
         * onViewCreated fills, so the two methods must test the same flags.
         */
        private var showPublicClass = true
        private var showSpecialClass = true
        private var showSystemClass = true
        private var showSpecialSystem = false
        val isSpecialCoursesShown: Boolean
            get() = showSpecialClass
        val isSpecialSystemShown: Boolean
            get() = showSpecialSystem
    }
}
