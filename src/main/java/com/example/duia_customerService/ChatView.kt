/*
 * View side of the chat screen. It receives chat messages and login requests from its presenter
 * and exposes its own Context as content.
 */
package com.example.duia_customerService

import android.content.Context

import com.example.duia_customerService.base.BaseView
import com.example.duia_customerService.chat.ChatInfo
import com.example.duia_customerService.event.DialogueEvent

interface ChatView:BaseView {

    fun onLoginRequested(dialogueEvent: DialogueEvent)

    fun onDataReceived(chatData: ChatInfo<Any>)

    val content: Context
}
