package com.example.duia_customerService.holder

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.duia_customerService.R
import com.example.duia_customerService.chat.ChatInfo
import com.example.duia_customerService.chat.Dialogue
import com.example.duia_customerService.chat.Options
import com.example.duia_customerService.chat.PersonConfigs
import com.example.duia_customerService.event.DialogueEvent
import com.jakewharton.rxbinding2.view.RxView
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

/**
 * When it binds a new item it wraps the item's PersonConfigs into one Options. A tap then posts a
 * Dialogue built from it, with event id -1.
 */
class OptionsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val root: ConstraintLayout = itemView.findViewById(R.id.root)
    var info: PersonConfigs? = null
        private set
    /**
     * The click handler posts this same list object each time, so every posted Dialogue refers to
     * one shared list.
     */
    val options: MutableList<Options>? = arrayListOf()
    private var clicksBound = false

    fun bind(chatInfo: ChatInfo<Any>) {
        // views are bound again only when this holder gets a different chat item
        if (info !== chatInfo.data) {
            info = chatInfo.data as PersonConfigs
            options?.clear()
            options?.add(
                Options(
                    0,
                    0,
                    info!!.showType,
                    1,
                    info!!.optionsValue,
                    null
                )
            )
            // Repeated taps within 2100 ms of the first are ignored.
            if (!clicksBound) {
            clicksBound = true
            RxView.clicks(root)
                .throttleFirst(2100, TimeUnit.MILLISECONDS)
                .subscribe {

                    EventBus.getDefault()
                        .post(
                            DialogueEvent(
                                Dialogue(
                                    0,
                                    2,
                                    info!!.showType,
                                    null,
                                    info!!.replyMsgs,
                                    options
                                ), null, -1
                            )
                        )

                }
            }

            // Clearing the flag marks the item as bound.
            chatInfo.runFirst = false
        }
    }
}
