/*
 * Binds each flash-sale goods to a card: the cover loaded by Glide from the resolved image URL,
 * the title, the sale price and the struck-through usual price. The list is read as given and
 * never changed here, and a null list counts as empty.
 */
package com.android.duia.flash.adapters

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.android.duia.flash.model.FlashGoodsBean
import com.bumptech.glide.Glide
import com.evdanix.flash.R
import com.evdanix.tool_core.utils.UrlUtils

/**
 * The flash sale's goods; a tap asks the host for the goods' detail (local broadcast
 * FLASH_GOODS_DETAIL_ACTION with FLASH_JUMP_DETAIL_ID in the FLASH_BUNDLE_NAME bundle).
 */
class SSXFlashGoodsAdapter(private val list: List<FlashGoodsBean>?) : RecyclerView.Adapter<SSXFlashGoodsAdapter.GoodsHolder>() {

    class GoodsHolder(view: View) : RecyclerView.ViewHolder(view) {
        val pic: ImageView = view.findViewById(R.id.ssx_iv_flash_goods_pic)
        val title: TextView = view.findViewById(R.id.ssx_tv_flash_goods_title)
        val price: TextView = view.findViewById(R.id.ssx_tv_flash_goods_price)
        val originalPrice: TextView = view.findViewById(R.id.ssx_tv_flash_goods_original_price)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsHolder =
            GoodsHolder(LayoutInflater.from(parent.context).inflate(R.layout.ssx_item_flash_goods, parent, false))

    override fun getItemCount(): Int = list?.size ?: 0

    override fun onBindViewHolder(holder: GoodsHolder, position: Int) {
        // The assertion is reached only with a non-null list, since a null list gives a count of 0
        // and no bind.
        val goods = list!![position]
        Glide.with(holder.pic).load(UrlUtils.getImageUrl(goods.picUrl)).into(holder.pic)
        holder.title.text = goods.title
        // Prices are shown as text after a yen sign, e.g. "29.9" becomes "¥29.9".
        holder.price.text = "¥${goods.price}"
        holder.originalPrice.text = "¥${goods.originalPrice}"
        // Or-ing the flag keeps it set exactly once when a recycled holder is bound again.
        holder.originalPrice.paintFlags = holder.originalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // Each bind replaces the listener, so a recycled card sends its current goods' id.
        holder.itemView.setOnClickListener {
            val intent = Intent("FLASH_GOODS_DETAIL_ACTION")
            val bundle = Bundle()
            bundle.putInt("FLASH_JUMP_DETAIL_ID", goods.giftComId)
            intent.putExtra("FLASH_BUNDLE_NAME", bundle)
            LocalBroadcastManager.getInstance(it.context).sendBroadcast(intent)
        }
    }
}
