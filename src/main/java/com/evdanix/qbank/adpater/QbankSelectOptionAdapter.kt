/*
 * Binds the rich-text options of one question and styles each by question type and mode. While
 * showResult is false, a tap reports the adapter position and option through
 * onOptionItemClickListener, and the host refreshes selections with updateUserAnswers. Once
 * showResult is true, rows stop taking taps, and types 1, 3 and 10 mark the right option and any
 * wrong picks. The apply and restore helpers hold the color and background choices that the
 * branches share.
 */
package com.evdanix.qbank.adpater

import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.view.PressLinerLayout
import com.evdanix.qbank.view.richtext.QbankRichTextView

class QbankSelectOptionAdapter : BaseQuickAdapter<TitleEntity.OptionEntity, BaseViewHolder>(R.layout.nqbank_item_select_option) {

    /**
     * Must be assigned before a row is tapped while clickable and not showing results, because the
     * click handler calls it directly.
     */
    lateinit var onOptionItemClickListener: (Int, TitleEntity.OptionEntity) -> Unit
    var clickable = true

    var showResult = false
    var userAnswers: MutableList<String>? = null
    var rightAnswers: MutableList<String>? = null
    /**
     * Types 1, 3 and 10 use circle labels and right/wrong marking; every other value uses a
     * rectangle label when selected and gets no grading.
     */
    var questionType: Int = -1

    /**
     * Replaces only userAnswers; rightAnswers and questionType stay as they were set.
     */
    fun updateUserAnswers(userAnswer: MutableList<String>) {
        this.userAnswers = userAnswer
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, entity: TitleEntity.OptionEntity) {
        val rlSelectBg = helper.getView<PressLinerLayout>(R.id.rl_select_bg)
        val tvContent = helper.getView<QbankRichTextView>(R.id.tv_select_option_content)
        val tvLabel = helper.getView<TextView>(R.id.tv_select)

        // Clears the recycled rich text before this option's content is set.
        tvContent?.clearContent()

        tvLabel?.text = entity?.sortStr

        tvContent?.setRichText(entity?.optionContent!!)

        if (showResult) {
            rlSelectBg?.isClickable = false
            if (!userAnswers.isNullOrEmpty()) {
                // question types 1, 3 and 10 mark the right and the wrong options
                if (questionType == 1 || questionType == 3 || questionType == 10) {
                    // Puts back the saved default background and neutral label first, so a
                    // recycled row that was marked right or wrong does not keep that look.
                    restoreDefaultBackground(rlSelectBg)
                    applyNormalStyle(tvContent, tvLabel, R.drawable.nqbank_shape_select_option_circle_unselect_bg)
                    rightAnswers?.run {
                        // Only rightAnswers[0] gets the right mark, while the wrong test below
                        // checks the whole list. With rightAnswers ["B"] and userAnswers ["A"],
                        // row A turns error, B turns right and C stays neutral.
                        if (entity?.sortStr.equals(this[0])) {
                            rlSelectBg?.setBackgroundResource(R.drawable.nqbank_selector_option_right_bg)
                            tvLabel?.text = ""
                            tvLabel?.setBackgroundResource(R.drawable.nqbank_right_day_daynighht)
                            tvContent?.setTextColor(mContext.resources.getColor(R.color.nqbank_daynight_group13))
                        }
                    }

                    userAnswers?.run {
                        entity!!.sortStr.let {
                            if (this.contains(it) && !rightAnswers!!.contains(it)) {
                                tvLabel?.text = ""
                                rlSelectBg?.setBackgroundResource(R.drawable.nqbank_selector_option_error_bg)
                                tvLabel?.setBackgroundResource(R.drawable.nqbank_wrong_day_daynighht)
                                tvContent?.setTextColor(mContext.resources.getColor(R.color.nqbank_daynight_group19))
                            }
                        }
                    }
                } else {
                    // Other types show only which options were picked, with no right or wrong
                    // mark.
                    updateOptionStyle(entity, tvContent, tvLabel)
                }
            }
        } else {
            if (clickable) {
                rlSelectBg?.isClickable = true
                rlSelectBg?.setOnClickListener {
                    // adapterPosition is read at tap time, so it reflects any moves made since
                    // binding.
                    onOptionItemClickListener.invoke(helper.adapterPosition, entity!!)
                }
            } else {
                rlSelectBg?.isClickable = false
            }

            if (questionType == 1 || questionType == 3 || questionType == 10) {
                if (userAnswers != null && userAnswers!!.isNotEmpty() && userAnswers!!.contains(entity!!.sortStr)) {
                    applySelectedStyle(tvContent, tvLabel, R.drawable.nqbank_shape_select_option_circle_selected_bg)
                } else {
                    applyNormalStyle(tvContent, tvLabel, R.drawable.nqbank_shape_select_option_circle_unselect_bg)
                }
            } else {
                updateOptionStyle(entity, tvContent, tvLabel)
            }
        }

        rlSelectBg?.setPressListener { }
    }

    private fun updateOptionStyle(
        entity: TitleEntity.OptionEntity?,
        tvContent: TextView?,
        tvLabel: TextView?
    ) {
        if (userAnswers != null && userAnswers!!.isNotEmpty() && userAnswers!!.contains(entity!!.sortStr)) {
            applySelectedStyle(tvContent, tvLabel, R.drawable.nqbank_shape_select_option_rectangle_bg)
        } else {
            applyNormalStyle(tvContent, tvLabel, R.drawable.nqbank_shape_select_option_circle_unselect_bg)
        }
    }

    /**
     * The first call stores the view's current background in a tag as a one-element array, and
     * later calls restore it; the array keeps a null background distinct from nothing saved yet.
     */
    private fun restoreDefaultBackground(view: PressLinerLayout?) {
        view ?: return
        val saved = view.getTag(R.id.rl_select_bg) as? Array<*>
        if (saved == null) view.setTag(R.id.rl_select_bg, arrayOf(view.background)) else view.background = saved[0] as? Drawable
    }

    private fun applySelectedStyle(tvContent: TextView?, tvLabel: TextView?, @DrawableRes backgroundRes: Int) {
        tvContent?.setTextColor(mContext.resources.getColor(R.color.nqbank_daynight_group9))
        tvLabel?.setTextColor(mContext.resources.getColor(R.color.nqbank_daynight_group10))
        tvLabel?.setBackgroundResource(backgroundRes)
    }

    private fun applyNormalStyle(tvContent: TextView?, tvLabel: TextView?, @DrawableRes backgroundRes: Int) {
        tvContent?.setTextColor(mContext.resources.getColor(R.color.qbank_c_687078))
        tvLabel?.setTextColor(mContext.resources.getColor(R.color.qbank_c_687078))
        tvLabel?.setBackgroundResource(backgroundRes)
    }
}
