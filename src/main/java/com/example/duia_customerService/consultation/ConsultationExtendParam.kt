/*
 * Serializable extra payload for a consultation track event: type code, chat id and comma-joined
 * option ids.
 */
package com.example.duia_customerService.consultation

import java.io.Serializable

data class ConsultationExtendParam(
    val cType: Int = 0,
    val chatId: String = "",
    val optionIds: String = "" //选择的选项ID,多个之间用逗号分隔
) : Serializable
