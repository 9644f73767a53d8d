/*
 * Presenter contract for the customer-service chat screen. CustomerServiceActivity passes it the
 * launch intent through parseIntent, then calls loadCsConfig and loadTeacher. It pushes
 * DialogueEvents into eventSubject and calls disposeChat when the screen is destroyed.
 */
package com.example.duia_customerService

import android.content.Intent

import com.example.duia_customerService.base.Presenter
import com.example.duia_customerService.chat.WeChatInfoBean
import com.example.duia_customerService.event.DialogueEvent
import io.reactivex.subjects.PublishSubject

interface ChatPresenter<V:ChatView>:Presenter<V> {
    var entNumber: Int

    val teacherImg: String?

    val title: String?

    val scene: String

    val position: String

    val teacherId: Int

    val eventSubject: PublishSubject<DialogueEvent>

    val salesInfo: WeChatInfoBean?

    val skuId: Int

    fun parseIntent(intent: Intent)

    fun handleEvent(event: DialogueEvent?)

    fun loadTeacher(type: Int)

    fun loadCsConfig()

    fun disposeChat()


}
