/*
 * Caps a RecyclerView's height with a layout attribute. The cap is read once when the view is
 * constructed from attributes, and on every measure pass it replaces the parent's height spec with
 * an AT_MOST spec.
 */
package com.evdanix.qbank.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.R

/**
 * 带有最大高度限制的RecyclerView
 *
 */
class MaxHeightRecyclerView : RecyclerView  {

    /**
     * In pixels. Zero or less means no cap, which covers the MATCH_PARENT and WRAP_CONTENT values
     * that getLayoutDimension can return.
     */
    var mMaxHeight = 0

    /**
     * Reads no attributes, so the cap stays 0 unless mMaxHeight is set before measuring.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        loadAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        loadAttributes(context, attrs)
    }

    private fun loadAttributes(context: Context, attrs: AttributeSet) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.qbank_MaxHeightRecyclerView)
        mMaxHeight = a.getLayoutDimension(R.styleable.qbank_MaxHeightRecyclerView_qbank_maxHeight, mMaxHeight)
        a.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With a cap of 600 and a parent offering EXACTLY 1000, the spec becomes AT_MOST 600:
        // content of 400 measures 400, and content of 900 measures 600.
        var height = if (mMaxHeight > 0) View.MeasureSpec.makeMeasureSpec(mMaxHeight, View.MeasureSpec.AT_MOST) else heightMeasureSpec
        super.onMeasure(widthMeasureSpec, height)
    }
}
