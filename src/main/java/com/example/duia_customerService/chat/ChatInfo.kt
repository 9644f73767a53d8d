/*
 * Serializable wrapper pairing chat content of type T with an Int type code and a runFirst flag.
 */
package com.example.duia_customerService.chat

import java.io.Serializable

/**
 * 封装聊天内容信息
 */
data class ChatInfo<T> constructor(val type: Int,var runFirst: Boolean = true, val data: T) : Serializable {

    fun <T> getDada() :T{
        return data as T
    }
}
