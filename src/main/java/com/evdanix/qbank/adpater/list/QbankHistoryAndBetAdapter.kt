package com.evdanix.qbank.adpater.list

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.api.QbankIntentBuilder
import com.evdanix.qbank.bean.list.PapersEntity
import com.evdanix.qbank.utils.StarRatingUtils

/**
 * History (paper type 3) or bet (5) papers: a tap notes the position (so the row is refreshed on
 * return) and opens the paper to answer, go on or see its report.
 */
class QbankHistoryAndBetAdapter : BaseQuickAdapter<PapersEntity.Papers, BaseViewHolder>(R.layout.nqbank_item_history_bet) {

    interface OnPositionClickListener {
        fun onPositionClick(position: Int)
    }

    private var paperType = 3
    private var positionClickListener: OnPositionClickListener? = null

    fun setPaperType(type: Int) {
        paperType = type
    }

    /** Replaces the paper shown at index (after it was answered). */
    fun setData(index: Int, paper: PapersEntity.Papers) {
        mData[index] = paper
        notifyItemChanged(index)
    }

    fun setOnPositionClickListener(listener: OnPositionClickListener) {
        positionClickListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: PapersEntity.Papers) {
        holder.setText(R.id.qbank_item_history_name, item.name)
        holder.setText(R.id.qbank_item_history_state, when (item.lastDoStatus) {
            100 -> "正确率${StarRatingUtils.toScoreText(item.lastAccuracy)}%"
            0, 2 -> "继续做题"
            else -> "开始做题"
        })
        holder.itemView.setOnClickListener {
            positionClickListener?.onPositionClick(holder.adapterPosition)
            QbankIntentBuilder(mContext, paperType, item.lastDoStatus)
                .setQbankId(item.id.toString())
                .setPaperNumber(item.lastDoUserPaperId)
                .setPaperName(item.name)
                .launch()
        }
    }
}
