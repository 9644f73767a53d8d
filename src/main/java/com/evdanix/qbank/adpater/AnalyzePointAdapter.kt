/*
 * Binds each test point's name to a row and forwards a tap on that row, with its point, to the
 * callback set through setOnPointClick.
 */
package com.evdanix.qbank.adpater

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.answer.TitleEntity

/** The test points a question belongs to, under its analysis; a tap opens the point. */
class AnalyzePointAdapter(context: Context) : BaseQuickAdapter<TitleEntity.PointsEntity, BaseViewHolder>(R.layout.nqbank_item_analyze_point) {

    /**
     * Until a callback is set, taps do nothing.
     */
    private var onPointClick: ((TitleEntity.PointsEntity) -> Unit)? = null

    fun setOnPointClick(click: (TitleEntity.PointsEntity) -> Unit) {
        onPointClick = click
    }

    override fun convert(holder: BaseViewHolder, item: TitleEntity.PointsEntity) {
        holder.setText(R.id.qbank_item_analyze_point_name, item.name)
        // Set on each bind, so a recycled row always reports the point it shows now.
        holder.itemView.setOnClickListener { onPointClick?.invoke(item) }
    }
}
