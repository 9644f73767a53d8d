/*
 * Serializable holder of a salesperson's chat handle, avatar, name, phone, QR code and default
 * flag.
 */
package com.example.duia_customerService.chat

import java.io.Serializable

data class WeChatInfoBean(
     val isDefault: Int,
     val salesChat: String?,
     val salesHeadImg: String?,
     val salesName: String?,
     val salesPhone: String?,
     val salesQRCode: String?
): Serializable
