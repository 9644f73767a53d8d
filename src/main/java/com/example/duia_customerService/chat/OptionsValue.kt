/*
 * Holds the parsed content of an option, decoded by Gson from Options.optionsValue.
 */
package com.example.duia_customerService.chat

import java.io.Serializable

data class OptionsValue(
    val title: String,
    val userMsg: String,
    val img: String,
    val href: String,
    val csMsg: String,
    val salerInfoMsg: String
) : Serializable {
}
