/*
 * Shows a teacher's text message, playing a short typing animation on the first bind of an item
 * and showing the text directly after that. A Timer task on a background thread ticks every 250 ms
 * and sends what=0 messages to the Handler, which cycles the loading label through mListLoading.
 * The fifth tick sends what=1 so the Handler hides the label and shows content, and then the timer
 * cancels itself. runFirst is cleared after scheduling, so rebinding the same item skips the
 * animation.
 */
package com.example.duia_customerService.holder

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.duia_customerService.R
import com.example.duia_customerService.chat.ChatInfo
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.internal.Ref

class TeacherTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var index : Int = 0

    private var text: TextView = itemView.findViewById(R.id.teacher_text)
    private var loading: TextView = itemView.findViewById(R.id.teacher_loading)

    //列表
    private var mListLoading = listOf<String?>("正在输入...","正在输入","正在输入.","正在输入..")
    //处理内容
    private var content: String = ""
    //当前动画的计时器
    private var timer: Timer? = null


    /**
     * Created with the holder, so it runs on the thread that built the holder and the Timer thread
     * never touches the views itself.
     */
    private val handler = object : Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            val what = msg.what

            if (what != 0){
                loading.visibility = View.GONE
                text.visibility = View.VISIBLE
                text.text = content
            }else{
                // index keeps growing across binds, so the frame is picked by remainder; for
                // example, an index of 6 shows entry 2.
                loading.text = mListLoading.get(index % mListLoading.size)
            }
        }
    }

    @SuppressLint("CheckResult")
    fun bind(chatInfo: ChatInfo<Any>) {

        // Stop any animation left from a previous item and drop its pending frames.
        timer?.cancel()
        timer = null
        handler.removeCallbacksAndMessages(null)

        loading.visibility = View.GONE
        text.visibility = View.GONE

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
                    // Ticks at 0, 250, 500 and 750 ms advance the frame, and the tick at 1000 ms
                    // reveals the text and stops the timer.
                    if (count.element < 4 ){
                        val message = Message()
                        message.what = 0
                        index+=1
                        count.element = count.element + 1
                        handler.sendMessage(message)
                    }else{
                        val message = Message()
                        message.what = 1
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
