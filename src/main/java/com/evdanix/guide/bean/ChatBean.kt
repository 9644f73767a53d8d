package com.evdanix.guide.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One chat line of the guide. Role "1" (the robot) talks on the left (item type 35), every other
 * role on the right (36).
 */
class ChatBean(
    val roleType: String,
    val headImg: String,
    val boxColor: String,
    val fontColor: String,
    val messages: String,
    val showAni: Boolean
) : MultiItemEntity {
    override fun getItemType(): Int = if (roleType == "1") 35 else 36
}
