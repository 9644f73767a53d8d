/*
 * Overlays guide images on a report screen. Each constructor inflates one layout into this frame
 * and keeps four image views, and callers pick an image with one of the four companion type codes.
 * setGuidImageResource swaps the chosen image's drawable, while showGuidAt shows it and places it
 * against an anchor view's screen position. Both methods share the same type dispatch.
 */
package com.evdanix.qbank.ui.report.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SizeUtils
import com.evdanix.qbank.R

class QbankReportGuidView: FrameLayout{
   /**
    * Every constructor sets this before initViews runs, because inflation needs it.
    */
   lateinit var mContext:Context
   lateinit var view:View
   lateinit var rateRightImg:ImageView
   lateinit var rateCenterImg:ImageView
   lateinit var rightImg:ImageView
   lateinit var centerImg:ImageView

    constructor(context:Context):super(context){
        this.mContext = context
        initViews()
    }

    constructor(context: Context,attrs: AttributeSet?): super(context,attrs) {
        this.mContext = context
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.mContext = context
        initViews()
    }

    fun initViews(){
        // No parent is given, so the root's own layout_ attributes are not applied and addView
        // gives it this frame's default params. Calling initViews again would add a second copy
        // and point the image fields at it.
        view = LayoutInflater.from(mContext).inflate(R.layout.nqbank_view_reportguid,null)
        rateRightImg = view.findViewById(R.id.qbank_report_guid_rate_right)
        rateCenterImg = view.findViewById(R.id.qbank_report_guid_rate_center)
        rightImg = view.findViewById(R.id.qbank_report_guid_right)
        centerImg = view.findViewById(R.id.qbank_report_guid_center)
        this.addView(view)
    }

    fun setGuidImageResource(type:Int,resId:Int){
        if(type == typeRateRight){
            rateRightImg.setImageResource(resId)
        }else if(type == typeRateCenter){
            rateCenterImg.setImageResource(resId)
        }else if(type == typeRight){
            rightImg.setImageResource(resId)
        }else if(type == typeCenter){
            centerImg.setImageResource(resId)
        }
    }

    /**
     * The top margin is the anchor's absolute on-screen y minus SizeUtils.dp2px(37f), not a position relative
     * to this view. A type outside the four values leaves every image untouched.
     */
    fun showGuidAt(anchor:View,type:Int){
        val anchorLoc = IntArray(2)
        anchor.getLocationOnScreen(anchorLoc)
        // Each call builds fresh params that replace the image's old ones, so repeated calls move
        // the image rather than add to its position.
        val layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT)
        if(type == typeRateRight){
            layoutParams.topToTop = R.id.qbank_fl_guid
            layoutParams.rightToRight = R.id.qbank_fl_guid
            // The right-aligned types pin to the top-right of qbank_fl_guid. At density 3, an
            // anchor at y 500 gives a top margin of 500 minus 111, which is 389 px, and a right
            // margin of 78 px.
            layoutParams.setMargins(0, anchorLoc[1] - SizeUtils.dp2px(37f), SizeUtils.dp2px(26f), 0)
            rateRightImg.visibility = View.VISIBLE
            rateRightImg.layoutParams = layoutParams

        }else if(type == typeRateCenter){
            layoutParams.rightToRight = R.id.qbank_fl_guid
            layoutParams.topToTop = R.id.qbank_fl_guid
            // Constraining both left and right to qbank_fl_guid centers the image horizontally.
            layoutParams.leftToLeft = R.id.qbank_fl_guid
            layoutParams.setMargins(0, anchorLoc[1] - SizeUtils.dp2px(37f), 0, 0)
            rateCenterImg.visibility = View.VISIBLE
            rateCenterImg.layoutParams = layoutParams

        }else if(type == typeRight){
            layoutParams.topToTop = R.id.qbank_fl_guid
            layoutParams.rightToRight = R.id.qbank_fl_guid
            layoutParams.setMargins(0, anchorLoc[1] - SizeUtils.dp2px(37f), SizeUtils.dp2px(26f), 0)
            rightImg.visibility = View.VISIBLE
            rightImg.layoutParams = layoutParams
        }else if(type == typeCenter){
            layoutParams.rightToRight = R.id.qbank_fl_guid
            layoutParams.topToTop = R.id.qbank_fl_guid
            layoutParams.leftToLeft = R.id.qbank_fl_guid
            layoutParams.setMargins(0, anchorLoc[1] - SizeUtils.dp2px(37f), 0, 0)
            centerImg.visibility = View.VISIBLE
            centerImg.layoutParams = layoutParams

        }
    }

    /**
     * These type codes are shared by both dispatch methods: 0 and 1 are the rate images, and 2 and
     * 3 are the plain ones.
     */
    companion object{
        val typeRateRight = 0
        val typeRateCenter = 1
        val typeRight = 2
        val typeCenter = 3
    }
}
