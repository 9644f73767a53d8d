/*
 * Shows a teacher's avatar and message, using the same first-bind typing animation as the
 * text-only teacher holder. Each bind loads the avatar from getBaseUrl() plus the given path. It
 * then either starts a Timer whose ticks message the Handler, or shows the text at once if the
 * item has already run. Each message carries the Timer that sent it, and the Handler drops any
 * message whose Timer is no longer current, so a recycled holder does not show frames left over
 * from an earlier item.
 */
package com.example.duia_customerService.holder

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.duia_customerService.R
import com.example.duia_customerService.chat.ChatInfo
import com.example.duia_customerService.utils.getBaseUrl
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.internal.Ref

class TeacherViewHolder(itemView: android.view.View) : RecyclerView.ViewHolder(itemView) {

    private var index : Int = 0

    private var timer: Timer? = null

    private var icon: CircleImageView = itemView.findViewById(R.id.teacher_icon)
    private var text: TextView = itemView.findViewById(R.id.teacher_text)
    private var loading: TextView = itemView.findViewById(R.id.teacher_loading)

    //列表
    private var mListLoading = listOf<String?>("正在输入...","正在输入","正在输入.","正在输入..")
    //处理内容
    private var content: String = ""


    private val handler = object : Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // This is an identity check against the field. bind sets timer to null or to a new
            // Timer before scheduling, so ticks already queued from a cancelled schedule are
            // ignored.
            if (msg.obj !== timer) return

            val what = msg.what

            if (what != 0){
                loading.visibility = View.GONE
                text.visibility = View.VISIBLE
                text.text = content
            }else{
                loading.text = mListLoading.get(index % mListLoading.size)
            }
        }
    }

    @SuppressLint("CheckResult")
    fun bind(chatInfo: ChatInfo<Any>, s: String?) {

        // s is appended to the base URL as given, and the placeholder shows until the image loads.
        Glide.with(itemView.context).load(getBaseUrl()+s)
            .centerCrop()
            .placeholder(R.drawable.customerservice_teacher_def)
            .into(icon)


        loading.visibility = View.GONE
        text.visibility = View.GONE
        // Cancelling here stops the previous item's animation, and the Handler check keeps that
        // animation's final what=1 message from replacing this item's text.
        timer?.cancel()
        timer = null

        //这个只执行一次
        if (chatInfo.runFirst){

            //内容
            content = chatInfo.data as String
            val timer = Timer()
            this.timer = timer

            //计数  四组数据，切换4次就停止这个动画
            val count:Ref.IntRef = Ref.IntRef()
            count.element = 0

            loading.visibility = View.VISIBLE
            timer.schedule(object :TimerTask(){


                override fun run() {
                    if (count.element < 4 ){
                        val message = Message()
                        message.what = 0
                        message.obj = timer
                        index+=1
                        count.element = count.element + 1
                        handler.sendMessage(message)
                    }else{
                        val message = Message()
                        message.what = 1
                        message.obj = timer
                        handler.sendMessage(message)
                        timer.cancel()
                    }
                }

            },0,250)

            //执行之后
            chatInfo.runFirst = false

        }else{
            loading.visibility = View.GONE

            text.visibility = View.VISIBLE
            text.text = chatInfo.data as CharSequence
        }

    }

}
