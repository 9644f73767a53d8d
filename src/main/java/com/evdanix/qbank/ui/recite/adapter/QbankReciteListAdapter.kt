/*
 * Binds each recite entry to the nqbank_item_recite row, filling in its name and two counters.
 */
package com.evdanix.qbank.ui.recite.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.recite.ReciteEntryListVo

/**
 * 背诵列表词条Adapter
 */
class QbankReciteListAdapter : BaseQuickAdapter<ReciteEntryListVo, BaseViewHolder>(R.layout.nqbank_item_recite) {
    override fun convert(helper: BaseViewHolder, item: ReciteEntryListVo) {
        helper.setText(R.id.tv_recite_name, item.aiPointName)
        // The counts are turned into strings so setText shows the number itself instead of
        // treating the Int as a string resource id.
        helper.setText(R.id.tv_entry_count, item.chidEntryNum.toString())
        helper.setText(R.id.tv_rember_count, item.chidEntryRemberNum.toString())
    }
}
