/*
 * Serializable holder of the teacherCsMsg, path and originalId strings for a WeChat card.
 */
package com.example.duia_customerService.chat

import java.io.Serializable

data class WeChatCardBean(
    val teacherCsMsg: String,
    val path: String,
    val originalId: String
) : Serializable
