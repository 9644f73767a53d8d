/*
 * Serializable dialogue with type codes, an untyped wheelNum, and nullable reply-message and
 * option lists.
 */
package com.example.duia_customerService.chat

import java.io.Serializable

data class Dialogue(
    val id: Int,
     val diaType: Int,
    val showType: Int,
    val wheelNum: Any?,
    val replyMsgs: List<ReplyMsgs>?,
    val options: List<Options>?
) : Serializable
