/*
 * Binds a chat item holding PersonConfigs to two tappable text views and turns taps into
 * DialogueEvents posted on the default EventBus. bind stores the config in info and sets the first
 * label, and on the holder's first bind it subscribes throttled click streams on both views. The
 * first view posts the config's button-side replies with event id -2. The second posts its
 * replyMsgs plus one Options built from showType and optionsValue, with event id -1.
 */
package com.example.duia_customerService.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.duia_customerService.R
import com.example.duia_customerService.chat.ChatInfo
import com.example.duia_customerService.chat.Dialogue
import com.example.duia_customerService.chat.Options
import com.example.duia_customerService.chat.PersonConfigs
import com.example.duia_customerService.chat.ReplyMsgs
import com.example.duia_customerService.event.DialogueEvent
import com.jakewharton.rxbinding2.view.RxView
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

class ButtonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val firstText: TextView = itemView.findViewById(R.id.tv1)
    /**
     * bind never sets this view's text. It only receives the click subscription that posts the
     * options event.
     */
    private val secondText: TextView = itemView.findViewById(R.id.tv2)
    var info: PersonConfigs? = null
        private set
    /**
     * Stops another pair of click subscriptions from being added each time the holder is recycled
     * and rebound.
     */
    private var clicksBound = false

    fun bind(chatInfo: ChatInfo<Any>) {
        // info is replaced on every bind, so a tap acts on the item most recently bound to this
        // holder. A data value that is not PersonConfigs throws here.
        info = chatInfo.data as PersonConfigs
        firstText.text = info?.buttonSideMsg ?: "请联系我"
        // click subscriptions are set up only once per holder; they read info at tap time
        if (!clicksBound) {
            clicksBound = true
            // throttleFirst lets the first tap through and drops the rest for 2100 ms. Taps at 0,
            // 1000 and 2500 ms post twice, at 0 and at 2500.
            RxView.clicks(firstText)
                .throttleFirst(2100, TimeUnit.MILLISECONDS)
                .subscribe {
                    if (info != null) {
                        // Each + builds a new list. With no buttonSideReplyMsgs the event still
                        // posts, with an empty reply list.
                        var replyMsgs: List<ReplyMsgs> = arrayListOf()
                        info!!.buttonSideReplyMsgs.forEach {
                            // flagged 1 so the presenter shows every reply, not just the first
                            replyMsgs = replyMsgs + ReplyMsgs(0, it, 0, 1)
                        }
                        EventBus.getDefault()
                            .post(
                                DialogueEvent(
                                    Dialogue(
                                        0,
                                        2,
                                        111,
                                        null,
                                        replyMsgs,
                                        null
                                    ), null, -2
                                )
                            )
                    }
                }
            RxView.clicks(secondText)
                .throttleFirst(2100, TimeUnit.MILLISECONDS)
                .subscribe {
                    if (info != null) {
                        // Wraps the config's showType and optionsValue into a single Options whose
                        // dialogue is null.
                        val list = arrayListOf<Options>()
                        list.add(
                            Options(
                                0,
                                0,
                                info!!.showType,
                                0,
                                info!!.optionsValue,
                                null
                            )
                        )
                        // Unlike the first view, this passes the config's replyMsgs unchanged and
                        // attaches the one-item options list.
                        EventBus.getDefault()
                            .post(
                                DialogueEvent(
                                    Dialogue(
                                        0,
                                        2,
                                        info!!.showType,
                                        null,
                                        info!!.replyMsgs,
                                        list
                                    ), null, -1
                                )
                            )
                    }
                }
            // This sits inside the once-only block, so runFirst is cleared only for the first item
            // this holder binds. Items bound later keep their runFirst value.
            chatInfo.runFirst = false
        }
    }
}
