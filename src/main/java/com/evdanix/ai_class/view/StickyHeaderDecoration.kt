/*
 * Draws section headers for a list that must use LinearLayoutManager, from a map of adapter
 * position to title. getItemOffsets leaves a headerHeight gap above each mapped position, and
 * onDraw paints a white band with gray text in that gap. onDrawOver then paints a pinned copy of
 * the current section's title at the top of the list. When the next section's first item rises
 * into the pinned band, the pinned copy slides up so the next header pushes it out.
 */
package com.evdanix.ai_class.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.ai_class.R
import com.evdanix.tool_core.helper.ApplicationsHelper
import com.evdanix.tool_core.utils.CommonUtils

/**
 * 悬浮标题分割线
 * */
class StickyHeaderDecoration(private val headers: Map<Int, String>) : RecyclerView.ItemDecoration() {
    /**
     * Used for the inline gap, the inline band and the pinned band, so the pinned header exactly
     * covers the inline one beneath it.
     */
    private val headerHeight = CommonUtils.dp2px(40f)
    private val bgPaint = Paint().apply { // 标题背景画笔
        this.isAntiAlias = true
        this.color = CommonUtils.getColor2(R.color.cl_ffffff)
    }
    private val textPaint = Paint().apply {// 文本画笔
        this.isAntiAlias = true
        this.color = CommonUtils.getColor2(R.color.cl_909399)
        this.textSize =
            ApplicationsHelper.context().resources.getDimension(R.dimen.ai_report_t_size_14)
    }

    // 文本高度
    private val textHeight = with(textPaint.fontMetrics) { bottom - top }.toInt()
    /**
     * fontMetrics.bottom is the distance below the baseline, so subtracting it from a band's lower
     * edge places the baseline.
     */
    private val textBottom = textPaint.fontMetrics.bottom.toInt()
    private val textMarginLeft = CommonUtils.dp2px(30f)

    /**
     * Walks back from position to the nearest mapped key, so every item inherits the title of the
     * section it falls in. With headers {0:"A", 5:"B"}, position 3 gives "A" and 7 gives "B". It
     * returns null if no key is at or before position, including for any negative position, where
     * the range is empty.
     */
    fun getHeaderText(position: Int): String? {
        for (i in position downTo 0) {
            if (headers.containsKey(i)) {
                return headers[i]
            }
        }
        return null
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // Only mapped positions get a top offset. All other rows sit flush with the row above.
        outRect.set(0, if (headers.containsKey(position)) headerHeight else 0, 0, 0)
    }

    // 绘制标题
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        for (i in 0..parent.childCount - 1) {
            val view = parent.getChildAt(i)

            val params = view.layoutParams as RecyclerView.LayoutParams
            val position = params.viewAdapterPosition
            if (headers.containsKey(position)) {
                // Starts the band above the top margin, so the band fills the offset gap rather
                // than overlapping the margin.
                var top = view.top - params.topMargin
                c.drawRect(
                    parent.paddingLeft.toFloat(),
                    (top - headerHeight).toFloat(),
                    (parent.right - parent.paddingRight).toFloat(),
                    top.toFloat(),
                    bgPaint
                )


                // 绘制文本
                val headerText = headers.getValue(position)
                // Centres the text vertically in the band. With headerHeight 120, textHeight 40
                // and textBottom 10, the baseline is top-50, so the glyph box runs from top-80 to
                // top-40, leaving 40 px above and below.
                c.drawText(
                    headerText,
                    (view.paddingLeft + textMarginLeft).toFloat(),
                    (top - (headerHeight - textHeight) / 2 - textBottom).toFloat(),  // 都是(headerHeight - 每段文本的高度) / 2  可以理解为上下的padding相等
                    textPaint
                )
            }
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        // Records whether save() ran, so restore() is called only to match it.
        var isPush = false
        val layoutManager = parent.layoutManager as LinearLayoutManager
        // 获取当前锁定的是第几个数据
        val firstPosition = layoutManager.findFirstVisibleItemPosition()
        // An empty or not yet laid out list has no first item, so nothing is pinned.
        if (firstPosition == RecyclerView.NO_POSITION) {
            return
        }
        // 获取这个位置的ViewHolder
        val holder = parent.findViewHolderForAdapterPosition(firstPosition)!!
        // 获取这个ViewHolder的itemView
        val view = holder.itemView

        // Nothing is pinned if no header is at or before the first visible item.
        val headerText = getHeaderText(firstPosition)
        if (headerText.isNullOrEmpty()) {
            return
        }

        /**
         * 当前是第一个 但是下一个header再次出现 卡片变换
         * */
        if (getHeaderText(firstPosition + 1) != null
            && headerText != getHeaderText(firstPosition + 1)) {
            // view.height + view.top is the first item's bottom edge. Once that edge rises above
            // the sticky header's bottom, the sticky header starts sliding up so the next header can push it out.
            if (view.height + view.top < parent.paddingTop + headerHeight) {
                // The translate offset is the first item's bottom minus the pinned band's bottom.
                // With paddingTop 0 and headerHeight 120, an item bottom at 80 gives -40, so the
                // pinned header is drawn 40 px higher. The offset runs from 0 toward -120 as that
                // bottom falls to 0.
                c.save()
                // 这里是两个矩形 第一个大的矩形，刚开始是一样宽的 从上往下滚动的时候
                // 第一个矩形会逐渐变小
                // 小的矩形会逐渐变大
                isPush = true
                // 这里就是动态计算第二行矩形开始的坐标，从 0 到 0 - headerHeight
                c.translate(0f, (view.height + view.top - parent.paddingTop - headerHeight).toFloat())
            }
        }

        // Drawn in onDrawOver, the pinned band sits on top of the items scrolling beneath it.
        c.drawRect(
            parent.paddingLeft.toFloat(),
            parent.paddingTop.toFloat(),
            (parent.right - parent.paddingRight).toFloat(),
            (parent.paddingTop + headerHeight).toFloat(),
            bgPaint
        )

        // Uses the same centring formula as onDraw, measured from the pinned band's lower edge.
        c.drawText(
            headerText,
            (view.paddingLeft + textMarginLeft).toFloat(),
            (parent.paddingTop + headerHeight - textBottom - (headerHeight - textHeight) / 2).toFloat(),
            textPaint
        )

        // Undoes the translation so later drawing on this canvas is not shifted.
        if (isPush) {
            c.restore()
        }
    }
}
