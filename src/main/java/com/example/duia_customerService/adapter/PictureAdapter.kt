/*
 * Shows Options as image tiles, each with a title cut to five characters. Glide loads each image
 * with a rounded-corners transform and a center crop, and shows a placeholder drawable while
 * loading or if the load fails. A tap posts a DialogueEvent with the dialogue, user message and
 * id; unlike OptionAdapter, it keeps no clicked state. Taps that come within 2100 ms of an
 * accepted tap are dropped.
 */
package com.example.duia_customerService.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.example.duia_customerService.R
import com.example.duia_customerService.chat.Dialogue
import com.example.duia_customerService.chat.Options
import com.example.duia_customerService.event.DialogueEvent
import com.example.duia_customerService.utils.DensityUtils
import com.example.duia_customerService.utils.RoundedCornersTransform
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

class PictureAdapter(private val context: Context) : RecyclerView.Adapter<PictureAdapter.PictureViewHolder>() {

    /**
     * setOptions stores the caller's list by reference, so the caller's later changes show up
     * here, but without any notify call.
     */
    private var optionList: List<Options> = mutableListOf()

    fun setOptions(options: List<Options>) {
        optionList = options
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return optionList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PictureViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.customerservice_item_picture_icon, parent, false)
        return PictureViewHolder(view)
    }

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: PictureViewHolder, position: Int) {
        // The corner radius is 6 dp converted to pixels. setCorners gets true for each of its four
        // flags. The transform and request options are rebuilt on every bind.
        val transform = RoundedCornersTransform(context, DensityUtils.dp2px(context,6f))
        transform.setCorners(true, true, true, true)
        val options = RequestOptions()
                .error(R.drawable.customerservice_zhanweitu)
                .placeholder(R.drawable.customerservice_zhanweitu)
                .transforms(transform, CenterCrop())

        val item = optionList[position]

        // For example, a 7-character title "ABCDEFG" shows as "ABCDE", while a title of exactly 5
        // characters is kept whole. The cut counts UTF-16 units.
        if(item.option.title.length>5){
            holder.titleView.text = item.option.title.substring(0,5)
        }else{
            holder.titleView.text = item.option.title
        }
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(item.option.img).apply(options).into(holder.pictureView)
        // Throws if the option has no dialogue.
        val dialogue = item.dialogue!!
        val userMsg = item.option.userMsg
        val id = item.id
        RxView.clicks(holder.container)
                .throttleFirst(2100, TimeUnit.MILLISECONDS)
                .subscribe(PictureClickAction(dialogue, userMsg, id))
    }

    /**
     * Uses the three-argument DialogueEvent constructor, without OptionAdapter's extra flag.
     */
    class PictureClickAction(private val dialogue: Dialogue, private val message: String?, private val id: Int) : Consumer<Any> {
        override fun accept(t: Any) {
            EventBus.getDefault().post(DialogueEvent(dialogue, message, id))
        }
    }

    inner class PictureViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = itemView.findViewById(R.id.tv)
        val pictureView: ImageView = itemView.findViewById(R.id.image)
        val container: ConstraintLayout = itemView.findViewById(R.id.cl)
    }
}
