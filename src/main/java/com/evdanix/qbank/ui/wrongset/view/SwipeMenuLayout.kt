package com.evdanix.qbank.ui.wrongset.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A list row whose swipe menu (delete) can be turned off, as the PDF-export mode does. */
class SwipeMenuLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var swipeEnable: Boolean = true
        private set

    fun setSwipeEnable(enable: Boolean) {
        swipeEnable = enable
    }
}
