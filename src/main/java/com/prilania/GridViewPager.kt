/*
 * Pages a list of items across a ViewPager, one GridView per page, with a row of dots marking the
 * current page. setData builds the grid pages, each with a GridViewAdapter bound to the shared
 * list, and rebuilds the dots. setPageSize has to be called before setData, because each adapter
 * keeps the page size it was built with. A page-change listener keeps curIndex in step with the
 * shown page, and the click handlers use curIndex to turn a grid position back into a list index.
 */
package com.prilania

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.blankj.utilcode.util.SizeUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.home.HomeModelInfoEntity

@SuppressLint("InflateParams")
class GridViewPager : RelativeLayout {
    private lateinit var inflater: LayoutInflater
    private lateinit var data: ArrayList<HomeModelInfoEntity>
    private lateinit var pager: androidx.viewpager.widget.ViewPager
    private lateinit var dotLayout: LinearLayout
    /**每页最多显示个数 */
    private var pageSize: Int = 4
    private lateinit var gridItemClickListener: OnGridItemClickListener
    private lateinit var gridItemLongClickListener: OnGridItemLongClickListener
    private lateinit var pagerList: ArrayList<GridView>
    /**总页数 */
    private var pageCount: Int = 0
    /**当前页号 */
    private var curIndex: Int = 0
    private var pageChangeListener: androidx.viewpager.widget.ViewPager.OnPageChangeListener? = null
    private var mContext: Context

    constructor(context: Context) : super(context) {
        mContext = context
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mContext = context
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
        initViews()
    }

    /**
     * Inflates the layout into this view itself and looks up the pager and the dot container.
     * Every constructor calls it, so these lateinit views are set before any other method runs.
     */
    private fun initViews() {
        inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(R.layout.nqbank_home_girdviewpager, this)
        pager = view.findViewById(R.id.ntk_home_viewpager)
        dotLayout = view.findViewById(R.id.ntk_home_ll_dot)//底部单个圆点布局填充
    }

    fun setData(list: ArrayList<HomeModelInfoEntity>): GridViewPager {
        curIndex = 0
        this.data = list
        pagerList = ArrayList()
        // Multiplying by 1.0 makes the division fractional so that it rounds up: 10 items with
        // pageSize 4 gives ceil(2.5) = 3 pages. An empty list gives 0 pages and no dots.
        pageCount = Math.ceil(data.size * 1.0 / pageSize).toInt()
        for (i in 0 until pageCount) { //每页一个GridView
            val gridView = inflater.inflate(R.layout.nqbank_home_gridview, pager, false) as GridView
            gridView.adapter = GridViewAdapter(mContext, data, i, pageSize)
            pagerList.add(gridView)
            // The list index is built from curIndex, the page last reported by onPageSelected,
            // plus the position within the page: position 1 on page 2 with pageSize 4 is index 9.
            gridView.setOnItemClickListener { parent, v, position, id ->
                val index = curIndex * pageSize + position
                gridItemClickListener.onGridItemClick(position, index, this@GridViewPager.data[index])
            }
            gridView.setOnItemLongClickListener { parent, v, position, id ->
                if (!::gridItemLongClickListener.isInitialized) return@setOnItemLongClickListener false
                val index = curIndex * pageSize + position
                gridItemLongClickListener.onGridItemLongClick(position, index, this@GridViewPager.data[index])
                true
            }
        }
        pager.adapter = ViewListPagerAdapter(pagerList)
        initDots()
        return this
    }

    private fun initDots() {
        // Old dots are cleared and the old listener detached first, so setData can run more than
        // once without duplicate dots or stacked listeners.
        dotLayout.removeAllViews()
        pageChangeListener?.let { pager.removeOnPageChangeListener(it) }
        pageChangeListener = null
        // A single page, or none, gets no dots and no listener, so curIndex stays at the 0 set by
        // setData.
        if (pageCount > 1) {//页数大于1创建底部的点
            for (i in 0 until pageCount) { //添加底部的点
                dotLayout.addView(inflater.inflate(R.layout.nqbank_home_dot, null))
            }
            //默认选中第一个
            setSelDotView(0)
            val listener = object :androidx.viewpager.widget.ViewPager.OnPageChangeListener{
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    //页面改变时把当前页的pager设为默认，并置选中
                    setCurDotNormal()
                    setSelDotView(position)
                    curIndex = position
                }

            }
            pageChangeListener = listener
            pager.addOnPageChangeListener(listener)

        }
    }

    private fun setSelDotView(position: Int) {
        //选中的分页点
        val layoutParams = RelativeLayout.LayoutParams(SizeUtils.dp2px(8f), SizeUtils.dp2px(4f))
        layoutParams.setMargins(SizeUtils.dp2px(2f), 0, SizeUtils.dp2px(2f), 0)
        dotLayout.getChildAt(position).findViewById<View>(R.id.ntk_home_v_dot).setBackgroundResource(R.drawable.nqbank_home_dot_selected)
        dotLayout.getChildAt(position).findViewById<View>(R.id.ntk_home_v_dot).layoutParams = layoutParams
    }

    /**
     * 设置当前的dot为normal
     */
    fun setCurDotNormal() {
        val layoutParams = RelativeLayout.LayoutParams(SizeUtils.dp2px(4f), SizeUtils.dp2px(4f))
        layoutParams.setMargins(SizeUtils.dp2px(2f), 0, SizeUtils.dp2px(2f), 0)
        dotLayout.getChildAt(curIndex).findViewById<View>(R.id.ntk_home_v_dot).setBackgroundResource(R.drawable.nqbank_home_dot_normal)
        dotLayout.getChildAt(curIndex).findViewById<View>(R.id.ntk_home_v_dot).layoutParams = layoutParams
    }

    /**
     * 子项点击事件
     * @param listener 事件监听器
     */
    fun setGridItemClickListener(listener: OnGridItemClickListener): GridViewPager {
        gridItemClickListener = listener
        return this
    }

    /**
     * 子项长按事件
     * @param listener 事件监听器
     */
    fun setGridItemLongClickListener(listener: OnGridItemLongClickListener): GridViewPager {
        gridItemLongClickListener = listener
        return this
    }

    //click item-listener
    interface OnGridItemClickListener {
        /**
         * 点击事件
         * @param position item在每页中的位置
         * @param index    item在数据源中的位置
         * @param data     item对应的bean
         */
        fun onGridItemClick(position: Int, index: Int, data: HomeModelInfoEntity)
    }

    //long click item-listener
    interface OnGridItemLongClickListener {
        /**
         * 长按事件
         * @param position item在每页中的位置
         * @param index    在数据源中的位置
         * @param data     item对应的bean
         */
        fun onGridItemLongClick(position: Int, index: Int, data: HomeModelInfoEntity)
    }

    /**
     * 设置每页最多显示几个
     * @param pageSize 每页最多显示个数
     */
    fun setPageSize(pageSize: Int): GridViewPager {
        // Only pages built by a later setData call use this size. Existing adapters keep the size
        // they were created with.
        this.pageSize = pageSize
        return this
    }

}
