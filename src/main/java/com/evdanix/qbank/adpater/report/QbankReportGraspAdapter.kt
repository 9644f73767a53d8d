/*
 * Shows one row per PointInfoForAi item: the point name, a face icon chosen by smilingFace,
 * current and next difficulty labels, a progress bar for stage over portion, and a badge. The
 * badge reads as mastered, or else shows a colored stage/portion count. ReportGraspViewHolder
 * looks up its views once, and convert writes into them for each item. getDifficultyText and
 * buildStageText turn codes and counts into display text using the adapter's context.
 */
package com.evdanix.qbank.adpater.report

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.report.ReportEntity

/**
 *Describe: 掌握的考点
 */
class QbankReportGraspAdapter : BaseQuickAdapter<ReportEntity.PointInfoForAi, QbankReportGraspAdapter.ReportGraspViewHolder> {

    constructor() : super(R.layout.nqbank_item_report_grasp) {

    }

    override fun convert(helper: ReportGraspViewHolder, item: ReportEntity.PointInfoForAi) {
        //小标题名称
        helper?.nameView?.text = item.pointName

        // The values -1 and 1 pick two different face drawables; 0 uses INVISIBLE, so the icon
        // keeps its space and the row does not shift.
        when (item.smilingFace) {
            -1 -> {
                helper?.browView?.visibility= View.VISIBLE
                helper?.browView?.setImageResource(R.drawable.nqbank_report_ku)
            }
            0 -> {
                helper?.browView?.visibility= View.INVISIBLE
            }
            1 -> {
                helper?.browView?.visibility= View.VISIBLE
                helper?.browView?.setImageResource(R.drawable.nqbank_report_xiao)
            }
            else -> {

            }
        }

        helper?.diff1View?.text =  getDifficultyText(item.difficulty)
        helper?.diff2View?.text =  getDifficultyText(item.nextDifficulty)

        //进度
        if (item.portion > 0) {
            val progress: Float = (item.stage.toFloat().div(item.portion).times(100))
            helper?.progressBar?.progress = progress.toInt()
        } else {
            helper?.progressBar?.progress = 0
        }
        // Mastered points get the blue badge and fixed text. Other points get a gray badge holding
        // the count built by buildStageText.
        if (item.isAllMaster) {
            helper?.graspView?.background = mContext.resources.getDrawable(R.drawable.nqbank_btn_bg_blue_11)
            helper?.graspView?.text = "已掌握"
            helper?.graspView?.setTextColor(mContext.resources.getColor(R.color.qbank_daynight_report_13))
        } else {
            helper?.graspView?.background = mContext.resources.getDrawable(R.drawable.nqbank_btn_bg_gray_11)
            helper?.graspView?.setTextColor(mContext.resources.getColor(R.color.qbank_c_303133))
            helper?.graspView?.text = buildStageText(item.stage.toString(),item.portion.toString() )
        }

    }

    /**
     * Maps difficulty codes 0, 1 and 2 to three string resources; any other code gives an empty
     * label.
     */
    fun getDifficultyText(identify:Int): String {
        return when (identify) {
            0 -> {
                mContext.getString(R.string.qbank_report_grasp_easy)
            }
            1 -> {
                mContext.getString(R.string.qbank_report_grasp_medium)
            }
            2 -> {
                mContext.getString(R.string.qbank_report_grasp_hard)
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Only the stage part of "stage/portion" is colored. For stage "3" and portion "12", the text
     * is "3/12", the span covers index 0 up to 1, and "/12" keeps the default color.
     */
    fun buildStageText(stage: String, portion: String): SpannableStringBuilder {
        val value = "$stage/$portion"
        val spannableString = SpannableStringBuilder(value)
        val colorSpan = ForegroundColorSpan(mContext.resources.getColor(R.color.qbank_daynight_report_13))
        spannableString.setSpan(colorSpan, 0, stage.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return spannableString
    }

    /**
     * Each child view is found once, when the holder is built, so convert sets views without
     * repeated lookups. The layout must contain every id, because a missing one puts null into a
     * non-null field and throws.
     */
    class ReportGraspViewHolder(view : View) : BaseViewHolder(view) {
        val nameView : TextView = view.findViewById(R.id.qbank_tv_grasp_name)
        val browView : ImageView = view.findViewById(R.id.qbank_iv_grasp_brow)
        val diff1View: TextView = view.findViewById(R.id.qbank_tv_grasp_diff1)
        val progressBar: ProgressBar = view.findViewById(R.id.qbank_pb_grasp_progress)
        val diff2View: TextView = view.findViewById(R.id.qbank_tv_grasp_diff2)
        val graspView: TextView = view.findViewById(R.id.qbank_tv_grasp)
    }
}
