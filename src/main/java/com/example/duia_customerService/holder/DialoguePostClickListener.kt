/*
 * Ignores the clicked value and posts a DialogueEvent built from the dialogue, userMsg and id of
 * the list's first element. That element must be an Options with a non-null dialogue.
 */
package com.example.duia_customerService.holder

import com.example.duia_customerService.chat.Options
import com.example.duia_customerService.event.DialogueEvent
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class DialoguePostClickListener<T>(private val list: List<T>) : Consumer<Any> {

    override fun accept(t: Any) {
        EventBus.getDefault().post(
            DialogueEvent(
                (list[0] as Options).dialogue!!,
                (list[0] as Options).option.userMsg,
                (list[0] as Options).id
            )
        )
    }

}
