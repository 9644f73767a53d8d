/*
 * Serializable lists of text for one chatId, split into before-login and after-login.
 */
package com.example.duia_customerService.chat

import java.io.Serializable

data class KefuLoginText(
        val chatId: Int,
        val beforeLogIn: List<String>,
        val afterLogIn: List<String>
) : Serializable
