package com.evdanix.qbank.adpater

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R

/** The right answers of a several-blanks question, one per blank. */
class QbankXctkAnswerAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.nqbank_item_xctk_answer) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.qbank_item_xctk_answer_tv, "(${holder.adapterPosition + 1}) $item")
    }
}
