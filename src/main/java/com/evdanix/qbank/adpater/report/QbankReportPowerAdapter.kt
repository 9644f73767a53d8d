/*
 * Shows a row per knowledge point: its name, a trend arrow chosen by fluctuate, and two five-star
 * rows for the before and after accuracy rates. convert passes each rate and star layout to
 * showStars, which calls resetStars to restore every star and then lights stars from the left.
 * resetStars records each star ImageView's first drawable in the unlitStars map, which all rows of
 * the adapter share. Resetting therefore depends on that image being captured before any star in
 * the view is lit.
 */
package com.evdanix.qbank.adpater.report

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.report.ReportEntity
import java.util.WeakHashMap

/**
 *Describe: 学习能力
 */
class QbankReportPowerAdapter : BaseQuickAdapter<ReportEntity.PointInfos, QbankReportPowerAdapter.ReportPowerViewHodler> {

    constructor() : super(R.layout.nqbank_item_report_power_view) {

    }

    override fun convert(helper: ReportPowerViewHodler, item: ReportEntity.PointInfos) {
        helper?.pointNameView?.text = item.pointName
        // The fluctuate values -1, 0 and 1 pick the down, level and up arrow drawables; any other
        // value sets no image.
        when (item.fluctuate) {
            -1 -> {
                helper?.diLine?.setImageResource(R.drawable.nqbank_report_down_daynight)
            }
            0 -> {
                helper?.diLine?.setImageResource(R.drawable.nqbank_report_right_daynight)
            }
            1 -> {
                helper?.diLine?.setImageResource(R.drawable.nqbank_report_up_daynight)
            }
            else -> {

            }
        }


        // Both star rows are redrawn on every bind, so a recycled row never keeps stars from a
        // previous item.
        showStars(item.beforeAccuracRate, helper?.leftStart)
        showStars(item.afterAccuracRate, helper?.rightStart)
    }

    /**
     * Rate bands: (0,40) gives 1 star, [40,60) gives 2, [60,80) gives 3, [80,100) gives 4, and 100
     * or more gives 5. For example, 65 lights three stars. A rate of 0 or less, or NaN, lights
     * none. Stars that are not lit are set back to the image they first showed. The layout is
     * expected to hold five ImageView children.
     */
    fun showStars(rate: Float, starLayout: LinearLayout?) {
        // Restoring first means the bands below only need to light stars. For example, a row that
        // drops from four stars to two gets stars three and four restored here.
        resetStars(starLayout)

        if (rate > 0 && rate < 40) {
            (starLayout?.getChildAt(0) as ImageView).setImageResource( R.drawable.nqbank_report_star_sel_daynight)
        }else if (rate >= 40 && rate < 60) {
            (starLayout?.getChildAt(0) as ImageView).setImageResource( R.drawable.nqbank_report_star_sel_daynight)
            (starLayout?.getChildAt(1) as ImageView).setImageResource( R.drawable.nqbank_report_star_sel_daynight)
        }else if (rate >= 60 && rate < 80) {
            (starLayout?.getChildAt(0) as ImageView).setImageResource( R.drawable.nqbank_report_star_sel_daynight)
            (starLayout?.getChildAt(1) as ImageView).setImageResource( R.drawable.nqbank_report_star_sel_daynight)
            (starLayout?.getChildAt(2) as ImageView).setImageResource( R.drawable.nqbank_report_star_sel_daynight)
        }else if (rate >= 80 && rate < 100) {
            (starLayout?.getChildAt(0) as ImageView).setImageResource( R.drawable.nqbank_report_star_sel_daynight)
            (starLayout?.getChildAt(1) as ImageView).setImageResource( R.drawable.nqbank_report_star_sel_daynight)
            (starLayout?.getChildAt(2) as ImageView).setImageResource( R.drawable.nqbank_report_star_sel_daynight)
            (starLayout?.getChildAt(3) as ImageView).setImageResource( R.drawable.nqbank_report_star_sel_daynight)
        }else if (rate >= 100) {
            (starLayout?.getChildAt(0) as ImageView).setImageResource( R.drawable.nqbank_report_star_sel_daynight)
            (starLayout?.getChildAt(1) as ImageView).setImageResource( R.drawable.nqbank_report_star_sel_daynight)
            (starLayout?.getChildAt(2) as ImageView).setImageResource( R.drawable.nqbank_report_star_sel_daynight)
            (starLayout?.getChildAt(3) as ImageView).setImageResource( R.drawable.nqbank_report_star_sel_daynight)
            (starLayout?.getChildAt(4) as ImageView).setImageResource( R.drawable.nqbank_report_star_sel_daynight)
        }
    }

    /**
     * Keys are star views, and values are their unlit drawables, captured the first time each view
     * is reset. Weak keys let an entry be dropped once its view is no longer referenced elsewhere.
     */
    private val unlitStars = WeakHashMap<ImageView, Drawable?>()

    /**
     * Walks children 0 through 4. On a view's first visit its current drawable is stored. Because
     * showStars calls this before lighting anything, the stored image is the layout's unlit star,
     * and every later call puts it back.
     */
    private fun resetStars(layout: LinearLayout?) {
        for (i in 0..4) {
            val star = layout?.getChildAt(i) as ImageView
            if (!unlitStars.containsKey(star)) unlitStars[star] = star.drawable
            star.setImageDrawable(unlitStars[star])
        }
    }

    /**
     * Holds the name view, the trend arrow and the two star layouts, each found once when the
     * holder is built.
     */
    class ReportPowerViewHodler(view: View) : BaseViewHolder(view) {
        //知识点title
        val pointNameView: TextView = view.findViewById(R.id.qbank_tv_r_pointname)
        val leftStart : LinearLayout = view.findViewById(R.id.qbank_ll_r_leftstart)
        val diLine : ImageView = view.findViewById(R.id.qbank_iv_t_diline)
        val rightStart : LinearLayout = view.findViewById(R.id.qbank_ll_r_rightstart)
    }
}
