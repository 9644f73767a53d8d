/*
 * Lists wrong-answer sets, one row per TitleEntity, showing its type, time, rich-text description,
 * error count and attempt count. Taps on a row are throttled to one per second and passed to the
 * listener as the row's adapter position.
 */
package com.evdanix.qbank.adpater.wrongtopic

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evdanix.qbank.R
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.listener.OnPositionClickListener
import com.evdanix.qbank.view.richtext.QbankRichTextView
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

/**
 * 新版本错题套卷适配
 */
class WrongSetAdapter( data:List<TitleEntity>,flag:Int,val listener:OnPositionClickListener):RecyclerView.Adapter<WrongSetAdapter.WrongSetViewHolder>(){

    lateinit var context:Context
    /**
     * Holds the list passed in; the adapter keeps no copy of its own and never changes it.
     */
    private val items=data

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: WrongSetViewHolder, position: Int) {
            holder.typeView.text=items[position].typeName
            holder.timeView.text=items[position].didTime
            // Holders are reused for different rows, so the rich-text view is reset on every bind
            // before the new description is set.
            holder.topicView.reset()
            holder.topicView.setRichText(items[position].des)
            holder.errorCountView.text=items[position].errorCount.toString()
            holder.doCountView.text=items[position].doCount.toString()
            // The bottom divider is hidden only on the last row. It is set explicitly on every
            // row, because a recycled holder may still carry the hidden state from another row.
            if (items.size-1==position){
                holder.bottomLine.visibility=View.GONE
            }else{
                holder.bottomLine.visibility=View.VISIBLE
            }
            // 点击事件一秒内只响应一次
            RxView.clicks(holder.itemView).throttleFirst(1,TimeUnit.SECONDS).subscribe {
                // Passes the position captured at bind time; the listener must map it back to an
                // item itself.
                listener.onClick(position)
            }
    }
    /**
     * Stores the parent's context for inflation; the layout is inflated with attachToRoot false
     * because RecyclerView attaches the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WrongSetViewHolder {
        context=parent.context
        val view=LayoutInflater.from(context).inflate(R.layout.nqbank_item_wrong_newset,parent,false)
       return WrongSetViewHolder(view)
    }

     class WrongSetViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
           val bottomLine: View =itemView.findViewById(R.id.qbank_wrong_netset_item_bottom_line2)
           val typeView: TextView =itemView.findViewById(R.id.qbank_wrong_newset_item_type)
           val timeView: TextView =itemView.findViewById(R.id.qbank_wrong_newset_item_time)
           val errorCountView: TextView =itemView.findViewById(R.id.qbank_wrong_newset_item_tv2)
           val doCountView: TextView =itemView.findViewById(R.id.qbank_wrong_newset_item_tv4)
           val topicView: QbankRichTextView =itemView.findViewById(R.id.qbank_wrong_newset_item_topic_view)
    }

}
