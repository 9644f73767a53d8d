/*
 * Serializable chat data holding its name, teacher image, states and one Dialogue.
 */
package com.example.duia_customerService.chat

import java.io.Serializable

data class Chat(
    val id: Int,
    val chatName: String,
    val teacherImg: String,
    val manualswitch: Int? = null,
    val upState: Int,
    val dialogue: Dialogue
) : Serializable
