/*
 * One reply message entry, held in the PersonConfigs.replyMsgs list.
 */
package com.example.duia_customerService.chat

import java.io.Serializable

data class ReplyMsgs(
    val id: Int,
    val replyMsg: String,
    val sortNum: Int,
    val isCsMsg: Int
) : Serializable {
}
