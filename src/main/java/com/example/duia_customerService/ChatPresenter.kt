package com.example.duia_customerService

import android.content.Intent

import com.example.duia_customerService.base.Presenter
import com.example.duia_customerService.chat.WeChatInfoBean
import com.example.duia_customerService.event.DialogueEvent

/**
 * parseIntent fills the values below and must run before they are read.
 */
interface ChatPresenter<V:ChatView>:Presenter<V> {
    var entNumber: Int

    val source: String?

    val title: String?

    val scene: String

    val position: String

    val chatId: Int

    val eventSubject: l.a.k0.b<DialogueEvent>

    val sessionInfo: WeChatInfoBean?

    val skuId: Int

    fun parseIntent(intent: Intent)

    /**
     * Gets null when no event was stored before login.
     */
    fun resendEvent(event: DialogueEvent?)

    fun loadData()

    fun release()


}
