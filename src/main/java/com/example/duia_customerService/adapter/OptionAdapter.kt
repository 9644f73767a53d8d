/*
 * Shows a list of Options as tappable text rows. A tap posts a DialogueEvent to the default
 * EventBus with the option's dialogue, user message, id and a flag of 1. It then marks that
 * Options as clicked, so later binds draw the clicked background. setOptions replaces the whole
 * list. On each row, taps that come within 2100 ms of an accepted tap are dropped.
 */
package com.example.duia_customerService.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.duia_customerService.R
import com.example.duia_customerService.chat.Dialogue
import com.example.duia_customerService.chat.Options
import com.example.duia_customerService.event.DialogueEvent
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

class OptionAdapter(private val context: Context) : RecyclerView.Adapter<OptionAdapter.OptionViewHolder>() {

    private val optionList = mutableListOf<Options>()

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * reach this adapter.
     */
    fun setOptions(options: List<Options>) {
        optionList.clear()
        optionList.addAll(options)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return optionList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.customerservice_item_text_child, parent, false)
        return OptionViewHolder(view)
    }

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val item = optionList[position]
        holder.titleView.text = item.option.title
        // Throws if the option has no dialogue.
        val dialogue = item.dialogue!!
        val userMsg = item.option.userMsg
        val id = item.id
        // The background is set on every bind because recycled views keep the previous row's
        // background.
        if (item.isClicked) {
            holder.container.setBackgroundResource(R.drawable.customerservice_bg_rec1)
        } else {
            holder.container.setBackgroundResource(R.drawable.customerservice_bg_rec2)
        }
        RxView.clicks(holder.container)
                    .throttleFirst(2100, TimeUnit.MILLISECONDS)
                    .subscribe(OptionClickAction(dialogue, userMsg, id, holder,item))
    }

    /**
     * Captures the holder and the item at bind time. On a tap it posts the event, recolours the
     * container at once and sets isClicked, so the next bind picks the clicked drawable.
     */
    class OptionClickAction(private val dialogue: Dialogue, private val message: String?, private val id: Int,private val holder: OptionViewHolder,private val item:Options) : Consumer<Any> {
        override fun accept(t: Any) {
            EventBus.getDefault().post(DialogueEvent(dialogue, message, id, 1))
            holder.container.setBackgroundColor(Color.parseColor("#FFF5F5"))
            item.isClicked = true

        }
    }

    inner class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = itemView.findViewById(R.id.tv)
        val container: ConstraintLayout = itemView.findViewById(R.id.cl)
    }
}
