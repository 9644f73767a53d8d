/*
 * Holds per-person chat settings, including a raw optionsValue string and a nullable list of reply
 * messages.
 */
package com.example.duia_customerService.chat

import java.io.Serializable

data class PersonConfigs(
    val buttonSideMsg: String,
    val buttonSideReplyMsgs: List<String>,
    val chatId: Int,
    val showType: Int,
    val type: Int,
    val optionsValue: String,
    val replyMsgs: List<ReplyMsgs>?
) : Serializable
