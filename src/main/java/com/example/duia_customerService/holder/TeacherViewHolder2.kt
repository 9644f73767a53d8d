/*
 * Shows a teacher card in the chat list, with a typing indicator the first time an item is bound.
 * bind stores the WeChatCardBean and WeChatInfoBean and loads the avatar. If chatInfo.runFirst is
 * set, it starts a Timer that posts a message every 250 ms to a Handler, which cycles the loading
 * text four times and then reveals the card. Later binds of the same item show the card at once,
 * and tapping the card opens teacherInfo's path through router.callback.
 */
package com.example.duia_customerService.holder

import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.example.duia_customerService.R
import com.example.duia_customerService.chat.ChatInfo
import com.example.duia_customerService.chat.WeChatCardBean
import com.example.duia_customerService.chat.WeChatInfoBean
import com.example.duia_customerService.router
import com.jakewharton.rxbinding2.view.RxView

import de.hdodenhof.circleimageview.CircleImageView

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

/**
 * 卡片
 */
class TeacherViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val container = itemView.findViewById<ConstraintLayout>(R.id.cl)
    private val avatar = itemView.findViewById<CircleImageView>(R.id.wechat_teacher_icon)
    private val infoText = itemView.findViewById<TextView>(R.id.tv_teacher_info)
    private val nameText = itemView.findViewById<TextView>(R.id.tv_teacher_name)
    private val loadingText = itemView.findViewById<TextView>(R.id.teacher_loading)

    private var teacherInfo: WeChatCardBean? = null
    private var salesInfo: WeChatInfoBean? = null
    /**
     * Never reset, so it carries over between binds; the modulo wraps it. For a fresh holder the
     * frames are list[1], [2], [3], [0].
     */
    private var loadingIndex = 0
    private var loadingList: MutableList<String> = mutableListOf("正在输入...", "正在输入", "正在输入.", "正在输入..")

    init {
        RxView.clicks(container)
                .throttleFirst(2100, TimeUnit.MILLISECONDS)
                .subscribe{
                    teacherInfo?.let {
                        // Passes the card's path and originalId; nothing happens if callback is
                        // null.
                        router.callback?.openLinkWithTitle(itemView.context, it.path, it.originalId)
                    }
                }
    }

    /**
     * A no-argument Handler binds to the looper of the thread that builds the holder, so messages
     * sent from the Timer thread update views there.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // what 0 shows the next typing frame, and any other value reveals the card.
            if (msg.what != 0) {
                loadingText.visibility = View.GONE
                container.visibility = View.VISIBLE
                infoText.text = teacherInfo?.teacherCsMsg
                nameText.text = salesInfo?.salesName
            } else {
                loadingText.text = loadingList[loadingIndex % loadingList.size]
            }
        }
    }

    fun bind(chatInfo: ChatInfo<Any>, weChatInfoBean: WeChatInfoBean?) {
        //赋值
        salesInfo = weChatInfoBean
        teacherInfo = chatInfo.data as WeChatCardBean
        Glide.with(itemView.context).load(weChatInfoBean?.salesHeadImg).centerCrop().placeholder(R.drawable.customerservice_teacher_def).into(avatar)

        // Counts ticks for this run only, unlike loadingIndex; the TimerTask captures it.
        var index = 0

        // Both are hidden first so a recycled holder doesn't keep showing the previous item's
        // state.
        loadingText.visibility = View.GONE
        container.visibility = View.GONE

        if (chatInfo.runFirst){
            loadingText.visibility = View.VISIBLE
            val timer = Timer()
            // The ticks at 0, 250, 500 and 750 ms send frames, and the tick at 1000 ms sends the
            // reveal and cancels the timer.
            timer.schedule(object : TimerTask() {
                override fun run() {
                    if (index < 4) {
                        val message = Message()
                        message.what = 0
                        loadingIndex++
                        index++
                        handler.sendMessage(message)
                    } else {
                        val message = Message()
                        message.what = 1
                        handler.sendMessage(message)
                        timer.cancel()
                    }
                }
            }, 0, 250)
            // Cleared so rebinding after a scroll takes the else branch and skips the animation.
            chatInfo.runFirst = false
        }else{
            loadingText.visibility = View.GONE
            container.visibility = View.VISIBLE
            infoText.text = teacherInfo?.teacherCsMsg
            nameText.text = weChatInfoBean?.salesName
        }
    }
}
