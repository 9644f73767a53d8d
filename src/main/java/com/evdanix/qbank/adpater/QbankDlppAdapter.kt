/*
 * Renders a list of string options as tappable chips and colors each one either as a pending
 * selection or as a graded result. The host sets userAnswers and rightAnswers through
 * updateAnswers, which rebinds every row. Flipping showResult switches convert between its
 * clickable selection branch and its locked grading branch.
 */
package com.evdanix.qbank.adpater

import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R

class QbankDlppAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.nqbank_item_dlpp) {
    /**
     * Receives the tapped item's own text, not its position, and is only wired up while showResult
     * is false.
     */
    var onItemClickListener: ((String) -> Unit)? = null

    var userAnswers: MutableList<String>? = null
    var rightAnswers: MutableList<String>? = null

    var showResult = false

    override fun convert(helper: BaseViewHolder, item: String) {
        val tvOption = helper.getView<TextView>(R.id.tv_option)

        tvOption.text = item
        // Each bind first resets to the normal look, because rows are recycled and would otherwise
        // keep a previous item's right, error or selected styling.
        tvOption.setBackgroundResource(R.drawable.nqbank_shape_dlpp_item_normal_bg)
        tvOption.setTextColor(mContext.resources.getColor(R.color.nqbank_daynight_group30))

        if (showResult) {
            tvOption.isClickable = false
            if (!userAnswers.isNullOrEmpty()) {
                // Only a chosen item is graded, and only against rightAnswers[0]: with
                // rightAnswers ["B"], a chosen "B" turns right and a chosen "A" turns error.
                if (!TextUtils.isEmpty(userAnswers!![0]) && item!! in userAnswers!!) {
                    if (item == rightAnswers!![0]) {
                        tvOption.setBackgroundResource(R.drawable.nqbank_shape_dlpp_item_right_bg)
                        tvOption.setTextColor(mContext.resources.getColor(R.color.qbank_c_ffffff))
                    } else {
                        tvOption.setBackgroundResource(R.drawable.nqbank_shape_dlpp_item_error_bg)
                        tvOption.setTextColor(mContext.resources.getColor(R.color.qbank_c_ffffff))
                    }
                }
            }
        } else {
            tvOption.isClickable = true
            tvOption.setOnClickListener {
                onItemClickListener?.invoke(item!!)
            }

            // Selection styling applies only once at least one answer exists.
            if (!userAnswers.isNullOrEmpty()) {
                if (item!! in userAnswers!!) {
                    tvOption.setBackgroundResource(R.drawable.nqbank_shape_dlpp_item_select_bg)
                    tvOption.setTextColor(mContext.resources.getColor(R.color.qbank_c_ffffff))
                } else {
                    tvOption.setBackgroundResource(R.drawable.nqbank_shape_dlpp_item_normal_bg)
                    tvOption.setTextColor(mContext.resources.getColor(R.color.nqbank_daynight_group30))
                }
            }
        }
    }

    /**
     * Keeps the passed lists themselves, not copies.
     */
    fun updateAnswers(userAnswer: MutableList<String>, answers: MutableList<String>) {
        this.userAnswers = userAnswer
        this.rightAnswers = answers
        notifyDataSetChanged()
    }
}
