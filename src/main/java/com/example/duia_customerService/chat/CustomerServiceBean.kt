/*
 * Serializable customer-service configuration for one skuId, bundling agent identity, the
 * intent-filtering Scene, chat-screen content, optional personConfigs and login-dependent text.
 */
package com.example.duia_customerService.chat

import java.io.Serializable

data class CustomerServiceBean(
        val skuId: Int,
        //客服id
        val entId: Int,
        //客服编号
        val entNumber: Int,
        val entName: String,
        val upState: Int,
        //意图筛选
        val scene: Scene,
        //聊天界面内容
        val chat: Chat,
        val personConfigs: List<PersonConfigs>?,
        val kefuLoginText: KefuLoginText,
) : Serializable
