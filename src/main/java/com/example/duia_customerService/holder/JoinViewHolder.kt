/*
 * Binds a chat item whose first Options supplies an image, a title and a link, and shows them on a
 * card with rounded corners. A throttled tap passes the link and the item's adapter position to
 * openLinkWithCode on router.callback.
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

class JoinViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val image: ImageView = itemView.findViewById(R.id.image_join)
    private val container: ConstraintLayout = itemView.findViewById(R.id.root)
    private val title: TextView = itemView.findViewById(R.id.tv)
    /**
     * position is captured when bind runs. If the item moves without a rebind, the tap still
     * reports the old value.
     */
    fun bind(chatInfo: ChatInfo<Any>, position: Int) {
        val context = itemView.context
        val roundedCornersTransform = RoundedCornersTransform(
            context, DensityUtils.dpToPx(
                itemView.context,
                6f
            )
        )
        roundedCornersTransform.setCorners(true, true, true, true)
        val options = RequestOptions()
        // Uses the join placeholder rather than the h5 one used by the image card holders.
        options.error(R.drawable.customerservice_zhanweitu_join)
        options.placeholder(R.drawable.customerservice_zhanweitu_join)
        options.transforms(roundedCornersTransform, CenterCrop())
        // Only the first element is read, so an empty list throws.
        val dada = chatInfo.data as List<Options>
        Glide.with(itemView.context).load(dada[0].option.img).apply(options).into(image)
        RxView.clicks(container)
            .throttleFirst(2100, TimeUnit.MILLISECONDS)
            .subscribe {
                // When router.callback is null, the tap does nothing.
                router.callback?.openLinkWithCode(
                    itemView.context,
                    dada[0].option.href, position
                )
            }
        // The title is set after the click subscription. Both read the same first element, so this
        // order has no effect.
        title.text = dada[0].option.title
    }
}
