/*
 * Binds a chat message sent by the current user. It loads an avatar URL built from the logged-in
 * user's picture into the round image and sets the message text.
 */
package com.example.duia_customerService.holder

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evdanix.frame.LoginFacade
import com.example.duia_customerService.R
import com.example.duia_customerService.chat.ChatInfo
import com.example.duia_customerService.utils.AvatarUrl
import com.example.duia_customerService.utils.TextView
import de.hdodenhof.circleimageview.CircleImageView

class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var nameText = itemView.findViewById<TextView>(R.id.user_text)
    private var avatar = itemView.findViewById<CircleImageView>(R.id.user_icon)

    @SuppressLint("CheckResult")
    fun bind(chatInfo: ChatInfo<Any>) {
        Glide.with(itemView.context).load(AvatarUrl.getAvatarUrl(LoginFacade.getUserPic2()))
            .centerCrop()
            .placeholder(R.drawable.customerservice_user_def)
            .into(avatar)


        // runFirst is passed to the custom TextView before the text is set and is then cleared, so
        // only the first bind of an item passes true and every later bind passes false.
        if (chatInfo.runFirst){
            nameText.setFirstRun(true)
            nameText.text = chatInfo.data as CharSequence
            chatInfo.runFirst = false
        }else{
            nameText.setFirstRun(false)
            nameText.text = chatInfo.data as CharSequence
        }


    }


}
