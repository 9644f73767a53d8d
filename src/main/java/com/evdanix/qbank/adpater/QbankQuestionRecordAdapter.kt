/*
 * Binds answer-record rows that show a paper's type, name and time, and switches each row between
 * an in-progress prompt and a finished summary according to doStatus. For finished records,
 * createColoredText builds count texts in which only the number is colored. RecordViewHolder looks
 * up each row's views once, so convert can set them directly.
 */
package com.evdanix.qbank.adpater

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.QuestionRecordEntity

class QbankQuestionRecordAdapter : BaseQuickAdapter<QuestionRecordEntity, QbankQuestionRecordAdapter.RecordViewHolder>(R.layout.nqbank_item_questionrecord_list){
    override fun convert(helper: RecordViewHolder, entity: QuestionRecordEntity) {
        helper?.run {
            typeNameView.text = entity?.paperTypeName
            nameView.text = entity?.paperName
            timeView.text = entity?.doTime

            // Statuses 0 and 2 show the continue view and 100 shows the finish summary; any other
            // value leaves both visibilities as the recycled row had them.
            when (entity?.doStatus) {
                2, 0 -> {
                    finishLayout.visibility = View.GONE
                    goonView.visibility = View.VISIBLE
                }
                100 -> {
                    finishLayout.visibility = View.VISIBLE
                    goonView.visibility = View.GONE

                    entity!!.totalNums.let {
                        // The prefix "共 " is two characters, so the span covers just the digits:
                        // 15 gives "共 15道" with indexes 2 to 4 colored.
                        totalNumView.text = createColoredText(R.color.qbank_c_6c6f76, "共 ${it}道", 2, it.toString().length + 2)
                    }

                    entity.errorNums.let {
                        // Same scheme with the three-character prefix "做错 ": 3 gives "做错 3道" with
                        // indexes 3 to 4 colored.
                        errorNumView.text = createColoredText(R.color.qbank_c_f5444b, "做错 ${it}道", 3, it.toString().length + 3)
                    }
                }
            }
        }
    }

    fun createColoredText(colorRes: Int, content: String, start: Int, end: Int): SpannableString {
        val builder = SpannableString(content)
        val color = mContext.resources.getColor(colorRes)
        builder.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return builder
    }

    /**
     * Resolves the views once per holder instead of at each bind.
     */
    class RecordViewHolder(view: View) : BaseViewHolder(view) {
        val typeNameView = view.findViewById<TextView>(R.id.qbank_tv_item_record_typename)
        val nameView = view.findViewById<TextView>(R.id.qbank_tv_item_record_name)
        val totalNumView = view.findViewById<TextView>(R.id.qbank_tv_item_record_totalnum)
        val errorNumView = view.findViewById<TextView>(R.id.qbank_tv_item_record_erronum)
        val timeView = view.findViewById<TextView>(R.id.qbank_tv_item_record_time)

        val finishLayout = view.findViewById<LinearLayout>(R.id.qbank_ll_item_record_finish)
        val goonView = view.findViewById<TextView>(R.id.qbank_tv_item_record_goon)
    }
}
