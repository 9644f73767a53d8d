package com.evdanix.qbank.adpater.list

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.list.TerrainEntity
import com.blankj.utilcode.util.SPUtils

/**
 * The regions in the region filter; one is selected. Opening the filter again selects the region
 * saved for the subject and paper source.
 */
class QbankPopTerrainAdapter : BaseQuickAdapter<TerrainEntity, BaseViewHolder>(R.layout.nqbank_item_pop_terrain) {

    private var paperSource = 5
    private var selected = -1

    fun setPaperSource(source: Int) {
        paperSource = source
    }

    fun getSelectedTerrain(): TerrainEntity? = mData.getOrNull(selected)

    /** Selects the saved region of this subject again (or none when reset is true). */
    fun refreshSelection(reset: Boolean, subjectId: Long) {
        val key = subjectId.toString() + if (paperSource == 5) "betterrainCode" else "historyterrainCode"
        val code = SPUtils.getInstance("qbank-setting").getInt(key, -1)
        selected = if (reset) -1 else mData.indexOfFirst { it.cityCode == code }
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: TerrainEntity) {
        val position = holder.adapterPosition
        holder.setText(R.id.qbank_item_terrain_name, item.cityName)
        holder.itemView.isSelected = position == selected
        holder.itemView.setOnClickListener {
            selected = position
            notifyDataSetChanged()
        }
    }
}
