/*
 * setViewPager makes this layout the pager's page listener and builds the tabs, and
 * notifyDataSetChanged must run again whenever the pager's pages change. Each tab is a cell
 * holding a container whose first child is the title and second an icon, and the getters rely on
 * that order. Each tab's width at both title sizes is measured once into the widths map, which
 * updateTabStyles reads to size the selected tab large and the rest small. Setting currentTab, by
 * a tap or by a page selection, restyles all tabs.
 */
package com.android.duia.courses.widget.scaleTabLayout

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Pair
import android.util.TypedValue
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.android.duia.courses.widget.tab.TabSelectionListener

/**
 * A scrolling row of tabs, one per page of its ViewPager, titled from the pager's page titles.
 * The selected tab's title is large and dark, the others small and grey; while the pager scrolls
 * the sizes and widths move between the two (ScaleTabScrollListener). Taps select a tab and its
 * page, and the listener hears the tab left and the one selected by a tap.
 */
class SlidingScaleTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs), ViewPager.OnPageChangeListener {

    private val tabsContainer = LinearLayout(context)
    private var viewPager: ViewPager? = null
    private var listener: TabSelectionListener? = null
    /**
     * 20sp and 15sp converted to pixels; at density 3 with no font scaling that is 60px and 45px.
     */
    private val maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20f, resources.displayMetrics)
    private val minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15f, resources.displayMetrics)
    private val selectedColor = Color.parseColor("#ff282828")
    private val unselectedColor = Color.parseColor("#7E7E7E")
    private val scrollListener = ScaleTabScrollListener(context, this, maxTextSize, minTextSize, selectedColor, unselectedColor, false)

    /** Width of each tab at the largest and at the smallest title size. */
    private val widths = HashMap<Int, Pair<Float, Float>>()

    var currentTab: Int = 0
        set(value) {
            field = value
            updateTabStyles()
        }

    init {
        isHorizontalScrollBarEnabled = false
        isFillViewport = true
        tabsContainer.orientation = LinearLayout.HORIZONTAL
        addView(tabsContainer, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    fun setViewPager(pager: ViewPager) {
        viewPager = pager
        // Removed first so that calling this again with the same pager does not register the
        // listener twice.
        pager.removeOnPageChangeListener(this)
        pager.addOnPageChangeListener(this)
        notifyDataSetChanged()
    }

    fun setOnTabSelectListener(listener: TabSelectionListener) {
        this.listener = listener
    }

    /** Builds the tabs again from the pager's pages. */
    fun notifyDataSetChanged() {
        // Cleared before the adapter check, so with no pager or adapter the row is left empty.
        tabsContainer.removeAllViews()
        widths.clear()
        val adapter = viewPager?.adapter ?: return
        // 12dp of padding per side; at density 2 that is 24px, adding 48px to each measured width.
        val padding = (resources.displayMetrics.density * 12).toInt()
        for (i in 0 until adapter.count) {
            val container = RelativeLayout(context)
            val title = TextView(context)
            title.text = adapter.getPageTitle(i)
            title.gravity = Gravity.CENTER
            val titleParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT)
            titleParams.addRule(RelativeLayout.CENTER_IN_PARENT)
            container.addView(title, titleParams)
            val icon = ImageView(context)
            val iconParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            iconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            container.addView(icon, iconParams)
            // Measures the title at both sizes; a title 100px wide at the large size gets 100 + 48
            // = 148px at density 2. The size set last is overwritten by updateTabStyles.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize)
            val maxWidth = title.paint.measureText(title.text.toString()) + 2 * padding
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize)
            val minWidth = title.paint.measureText(title.text.toString()) + 2 * padding
            widths[i] = Pair(maxWidth, minWidth)
            container.setOnClickListener {
                // Read before selectTab, because the pager's page callback may already change
                // currentTab; the listener is told only when the tab really changes.
                val old = currentTab
                selectTab(i, true)
                if (old != i) {
                    listener?.onTabUnselected(old)
                    listener?.onTabSelected(i)
                }
            }
            val cell = RelativeLayout(context)
            // The container starts at its small width; the cell wraps it, so width changes made
            // later through getTabContainer resize the cell too.
            cell.addView(container, RelativeLayout.LayoutParams(minWidth.toInt(), RelativeLayout.LayoutParams.MATCH_PARENT))
            tabsContainer.addView(cell, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT))
        }
        updateTabStyles()
    }

    fun selectTab(index: Int, smoothScroll: Boolean) {
        if (index < 0 || index >= getTabCount()) return
        viewPager?.setCurrentItem(index, smoothScroll)
        currentTab = index
    }

    fun getTabCount(): Int = tabsContainer.childCount

    fun getTabContainer(index: Int): RelativeLayout = (tabsContainer.getChildAt(index) as RelativeLayout).getChildAt(0) as RelativeLayout

    fun getTabTitle(index: Int): TextView = getTabContainer(index).getChildAt(0) as TextView

    fun getTabIcon(index: Int): ImageView = getTabContainer(index).getChildAt(1) as ImageView

    /**
     * Returns the live map, keyed by tab index with (large, small) widths; each
     * notifyDataSetChanged rebuilds it.
     */
    fun getHashMap(): Map<Int, Pair<Float, Float>> = widths

    private fun updateTabStyles() {
        for (i in 0 until getTabCount()) {
            val selected = i == currentTab
            val title = getTabTitle(i)
            title.setTextColor(if (selected) selectedColor else unselectedColor)
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, if (selected) maxTextSize else minTextSize)
            val params = getTabContainer(i).layoutParams
            // The non-null assertion holds because notifyDataSetChanged stores a pair for each tab
            // it adds.
            params.width = (if (selected) widths[i]!!.first else widths[i]!!.second).toInt()
            getTabContainer(i).layoutParams = params
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Only movement between pages is passed on; at offset 0 styling is left to changes of
        // currentTab.
        if (positionOffset > 0f) {
            scrollListener.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }
    }

    override fun onPageSelected(position: Int) {
        // Pager selections, such as a swipe, restyle the tabs but do not notify the listener,
        // which hears only taps.
        currentTab = position
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
