/*
 * Shows a chat transcript in a RecyclerView, one row per ChatInfo, and picks each row's layout and
 * holder class from the item's type code. Rows are only ever appended through addMessage, which
 * also replaces the shared userMessage and wechatInfo values. Those latest values go to every
 * TEACHER, PIC and INFO holder at bind time, so an older row that is rebound later shows the
 * newest values. onCreateViewHolder maps a type code to a layout and holder, and onBindViewHolder
 * then dispatches on the holder's class. Any other type code gets an empty zero-size row.
 */
package com.example.duia_customerService.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Space
import androidx.recyclerview.widget.RecyclerView
import com.example.duia_customerService.R
import com.example.duia_customerService.chat.ChatInfo
import com.example.duia_customerService.chat.WeChatInfoBean
import com.example.duia_customerService.holder.ButtonViewHolder
import com.example.duia_customerService.holder.ChatViewHolder
import com.example.duia_customerService.holder.GridListViewHolder
import com.example.duia_customerService.holder.GridViewHolder
import com.example.duia_customerService.holder.ImageCardViewHolder
import com.example.duia_customerService.holder.JoinViewHolder
import com.example.duia_customerService.holder.NestedListViewHolder
import com.example.duia_customerService.holder.OptionsViewHolder
import com.example.duia_customerService.holder.SalesInfoViewHolder
import com.example.duia_customerService.holder.TeacherTextViewHolder
import com.example.duia_customerService.holder.TeacherViewHolder
import com.example.duia_customerService.holder.TeacherViewHolder2
import com.example.duia_customerService.holder.UserViewHolder

class ChatAdapter2(
    private val context: Context,
    private val entNumber: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A single value shared by every row; each addMessage call replaces it, and a null argument
     * clears it.
     */
    private var wechatInfo: WeChatInfoBean? = null
    /**
     * These codes come straight from ChatInfo.type through getItemViewType and must match a branch
     * in onCreateViewHolder. Every code here has a branch; any other value falls through to the
     * empty Space row.
     */
    companion object {
        const val TEACHER = 0 // 带头像机器人文字消息
        const val USER = 1 //用户信息
        const val OPTIONS = 2 //卡片列表3
        const val CARDS = 3 //卡片列表3

        const val TRANS = 30 // 不带头像机器人文字消息
        const val PIC = 31 //机器人卡片（带图片）

        const val NESTEDLIST = 11//带标题的文字列表
        const val GRID_LIST = 12 //文字列表(带图标无加号)
        const val GRIDSO = 13 //测试类型

        const val IMAGE = 22 //图片大类型

        const val JOIN = 23 //按钮类型

        const val INFO = 24 //销售信息
    }

    /**
     * Append-only in this class, so a list index is also the adapter position passed to the bind
     * and view-type calls.
     */
    private val chatItems = arrayListOf<ChatInfo<Any>>()
    private var userMessage: String? = ""

    /**
     * The fields are set before notifyItemInserted so the new row binds with them. For example,
     * the third call makes the size 3 and notifies position 2. Rows that are already bound are not
     * notified, so they keep their old values until they are rebound.
     */
    fun addMessage(chatInfo: ChatInfo<Any>, message: String?,info:WeChatInfoBean?) {
        userMessage = message
        wechatInfo = info
        chatItems.add(chatInfo)
        notifyItemInserted(chatItems.size - 1)
    }

    override fun getItemCount(): Int {
        return chatItems.size
    }

    override fun getItemViewType(position: Int): Int {
        return chatItems[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch is by holder class, not by view type, and the first matching branch wins.
        // TeacherViewHolder also gets userMessage, JoinViewHolder gets entNumber, and
        // TeacherViewHolder2 and SalesInfoViewHolder get wechatInfo. The empty ChatViewHolder
        // branch catches the fallback rows, which bind nothing.
        when (holder) {
            is TeacherViewHolder -> holder.bind(chatItems[position], userMessage)
            is TeacherTextViewHolder -> holder.bind(chatItems[position])
            is UserViewHolder -> holder.bind(chatItems[position])
            is OptionsViewHolder -> holder.bind(chatItems[position])
            is ButtonViewHolder -> holder.bind(chatItems[position])
            is NestedListViewHolder -> holder.bind(chatItems[position])
            is GridListViewHolder -> holder.bind(chatItems[position])
            is GridViewHolder -> holder.bind(chatItems[position])
            is ImageCardViewHolder -> holder.bind(chatItems[position])
            is JoinViewHolder -> holder.bind(chatItems[position],entNumber)
            is TeacherViewHolder2 -> holder.bind(chatItems[position],wechatInfo)
            is SalesInfoViewHolder -> holder.bind(chatItems[position],wechatInfo)
            is ChatViewHolder -> {
            }
        }
    }

    /**
     * Each branch inflates against parent with attachToRoot false. This gives the row its parent's
     * layout params while leaving it to RecyclerView to attach the view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TEACHER -> {
                val view = LayoutInflater.from(context).inflate(R.layout.customerservice_item_replymsgs, parent, false)
                TeacherViewHolder(view)
            }

            USER -> {
                val view = LayoutInflater.from(context).inflate(R.layout.customerservice_item_userinfo, parent, false)
                UserViewHolder(view)
            }

            OPTIONS -> {
                val view = LayoutInflater.from(context).inflate(R.layout.customerservice_item_personservice, parent, false)
                OptionsViewHolder(view)
            }

            CARDS -> {
                val view = LayoutInflater.from(context).inflate(R.layout.customerservice_item_second_personservice, parent, false)
                ButtonViewHolder(view)
            }


            //机器人文字消息（不带头像icon）
            TRANS -> {
                val view = LayoutInflater.from(context).inflate(R.layout.customerservice_item_noicon_replymsgs, parent, false)
                TeacherTextViewHolder(view)
            }

            //机器人文字消息（带头像即人影）
            PIC -> {
                val view = LayoutInflater.from(context).inflate(R.layout.customerservice_item_wechatone, parent, false)
                TeacherViewHolder2(view)
            }

            //销售信息
            INFO -> {
                val view = LayoutInflater.from(context).inflate(R.layout.customerservice_item_wechattwo, parent, false)
                SalesInfoViewHolder(view)
            }

            //带标题的文字列表
            NESTEDLIST -> {
                val view = LayoutInflater.from(context).inflate(R.layout.customerservice_item_text, parent, false)
                NestedListViewHolder(view)
            }

            //文字列表(带图标无加号)
            GRID_LIST -> {
                val view = LayoutInflater.from(context).inflate(R.layout.customerservice_item_text_icon, parent, false)
                GridListViewHolder(view)
            }

            //文字列表（带加号）
            GRIDSO -> {
                val view = LayoutInflater.from(context).inflate(R.layout.customerservice_item_many, parent, false)
                GridViewHolder(view)
            }
            //h5大图类型
            IMAGE -> {
                val view = LayoutInflater.from(context).inflate(R.layout.customerservice_tem_h5, parent, false)
                ImageCardViewHolder(view)
            }

            //加入体验类型
            JOIN -> {
                val view = LayoutInflater.from(context).inflate(R.layout.customerservice_item_join, parent, false)
                JoinViewHolder(view)
            }

            else -> {
                // The fallback for unknown type codes, a Space with 0×0 params, so the item takes
                // up no room in the list.
                val space = Space(context)
                space.layoutParams = ViewGroup.LayoutParams(0, 0)
                ChatViewHolder(space)
            }
        }
    }
}
