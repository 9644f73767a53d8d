package com.example.duia_customerService.event

import com.example.duia_customerService.chat.Dialogue

/**
 * @param dialogue 对应问题
 * @param message 对应答案
 * @param id 序号
 * @param type 类型 默认是2
 */

class DialogueEvent(val dialogue: Dialogue, val message: String?, val id: Int, val type: Int = 2)
