package com.evdanix.qbank.adpater

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.answer.PaperEntity

/** The parts of a paper on its introduction screen: type, number of questions and score. */
class QbankTypeIntroductionAdapter : BaseQuickAdapter<PaperEntity.TypeScore, BaseViewHolder>(R.layout.nqbank_item_type_introduction) {

    override fun convert(holder: BaseViewHolder, item: PaperEntity.TypeScore) {
        holder.setText(R.id.qbank_item_type_name, "${holder.adapterPosition + 1}、${item.typeName}")
        holder.setText(R.id.qbank_item_type_desc, "共${item.titleCount}题，${item.score}分")
    }
}
