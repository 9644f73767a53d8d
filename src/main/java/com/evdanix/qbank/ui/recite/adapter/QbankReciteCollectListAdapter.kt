/*
 * Binds each collect list entry to the nqbank_item_recite_collect row, showing only its
 * threePointName in tv_recite_name, while BaseQuickAdapter inflates and recycles the rows.
 */
package com.evdanix.qbank.ui.recite.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.recite.ReciteCollectListItemVo

/**
 * 收藏列表Adapter
 */
class QbankReciteCollectListAdapter : BaseQuickAdapter<ReciteCollectListItemVo, BaseViewHolder>(R.layout.nqbank_item_recite_collect) {
    override fun convert(helper: BaseViewHolder, item: ReciteCollectListItemVo) {
        helper.setText(R.id.tv_recite_name, item.threePointName)
    }
}
