/*
 * Models one chat option, linked to its parent by fatherOptionsId, with an optional Dialogue and a
 * click flag.
 */
package com.example.duia_customerService.chat

import com.google.gson.GsonBuilder
import java.io.Serializable

data class Options(
    val id: Int,
    val fatherOptionsId: Int,
    val optionsType: Int,
    val sortNum: Int,
    val optionsValue: String,
    val dialogue: Dialogue?,
    var isClicked: Boolean = false  // 该 option 是否被点击过
) : Serializable {
    // optionsValue 存的是 OptionsValue 的 JSON，这里解析出来
    val option: OptionsValue
        get() = GsonBuilder().create()
            .fromJson(
                optionsValue,
                OptionsValueTypeToken().type
            )
}
