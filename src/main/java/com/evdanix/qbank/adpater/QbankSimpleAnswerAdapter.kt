/*
 * Binds each question of a paper to a row: a numbered heading, the rich-text stem, and a
 * QbankSelectLayout that takes the answer in place.
 */
package com.evdanix.qbank.adpater

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.view.QbankSelectLayout
import com.evdanix.qbank.view.richtext.QbankRichTextView

/** All questions of a simple-answer paper in one list, each answered in place. */
class QbankSimpleAnswerAdapter : BaseQuickAdapter<TitleEntity, BaseViewHolder>(R.layout.nqbank_item_simple_answer) {

    override fun convert(holder: BaseViewHolder, item: TitleEntity) {
        // Numbering is 1-based from the row position, e.g. row 0 with type name T reads "1.T".
        holder.setText(R.id.qbank_item_simple_answer_index, "${holder.adapterPosition + 1}.${item.typeName}")
        holder.getView<QbankRichTextView>(R.id.qbank_item_simple_answer_des).setRichText(item.des)
        // Every row binds with the same fixed arguments.
        holder.getView<QbankSelectLayout>(R.id.qbank_item_simple_answer_select).bindTitleEntity(item, 2, false)
    }
}
