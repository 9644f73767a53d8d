/*
 * Builds a popup window around the nqbank_power_pop layout and sets it up fully at construction.
 * init stores the context and then calls initPopup, which inflates the content, makes the window
 * focusable and dismissible by outside touches, and sizes it.
 */
package com.evdanix.qbank.ui.report.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.evdanix.qbank.R

class ReportPowerPopup(context: Context?): PopupWindow(context){
    private var context:Context? = null
    private var popContentView:View? = null

    init {
        this.context = context
        initPopup()
    }

    fun initPopup(){
        popContentView = LayoutInflater.from(context).inflate(R.layout.nqbank_power_pop,null)
        contentView = popContentView
        isFocusable = true
        isOutsideTouchable = true
        // A color value of 0 is fully transparent, so only the inflated content is drawn.
        setBackgroundDrawable(ColorDrawable(0))
        // The width is fixed here from ScreenUtils.getAppScreenWidth() less SizeUtils.dp2px(28f). The height follows the content.
        width = ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(28f)
        height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

}
