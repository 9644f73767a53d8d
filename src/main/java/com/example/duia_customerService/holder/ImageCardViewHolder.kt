/*
 * Binds a chat item whose first Options supplies a title, an image and a link. The image loads
 * through Glide with 6 dp rounded corners and the h5 placeholder for both loading and error. A
 * throttled tap on the card asks router.callback to open the link.
 */
package com.example.duia_customerService.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.example.duia_customerService.R
import com.example.duia_customerService.chat.ChatInfo
import com.example.duia_customerService.chat.Options
import com.example.duia_customerService.router
import com.example.duia_customerService.utils.DensityUtils
import com.example.duia_customerService.utils.RoundedCornersTransform
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

class ImageCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val image: ImageView = itemView.findViewById(R.id.image_h5)
    private val title: TextView = itemView.findViewById(R.id.tv_h5)
    private val root: ConstraintLayout = itemView.findViewById(R.id.root)
    fun bind(chatInfo: ChatInfo<Any>) {
        val context = itemView.context
        val roundedCornersTransform = RoundedCornersTransform(
            context, DensityUtils.dpToPx(
                itemView.context,
                6f
            )
        )
        roundedCornersTransform.setCorners(true, true, true, true)
        val options = RequestOptions()
        options.error(R.drawable.customerservice_zhanweitu_h5)
        options.placeholder(R.drawable.customerservice_zhanweitu_h5)
        options.transforms(roundedCornersTransform, CenterCrop())
        // Only the first element is read, so an empty list throws.
        val dada = chatInfo.data as List<Options>
        Glide.with(itemView.context).load(dada[0].option.img).apply(options).into(image)
        title.text = dada[0].option.title
        RxView.clicks(root)
            .throttleFirst(2100, TimeUnit.MILLISECONDS)
            .subscribe {
                // When router has no callback, the tap does nothing. href comes from the list
                // captured by the bind that made this subscription.
                router.callback?.openLink(
                    itemView.context,
                    dada[0].option.href
                )
            }

    }
}
