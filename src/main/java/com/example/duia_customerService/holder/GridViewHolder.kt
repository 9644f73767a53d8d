/*
 * Binds a chat item holding a list of Options. The first option fills a header card with a title
 * and a rounded image, and the rest fill a three-column grid through a PictureAdapter. The adapter
 * and the grid layout are created once per holder and reused, and bind only swaps the adapter's
 * options. A tap on the header posts the first option through DialoguePostClickListener.
 */
package com.example.duia_customerService.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.example.duia_customerService.R
import com.example.duia_customerService.chat.Options
import com.example.duia_customerService.adapter.PictureAdapter
import com.example.duia_customerService.chat.ChatInfo
import com.example.duia_customerService.utils.DensityUtils
import com.example.duia_customerService.utils.RoundedCornersTransform
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

class GridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val list: RecyclerView = itemView.findViewById(R.id.recyclerview)
    private val adapter: PictureAdapter = PictureAdapter(itemView.context)
    private val root: ConstraintLayout = itemView.findViewById(R.id.cl)
    private val image: ImageView = itemView.findViewById(R.id.image)
    private val title: TextView = itemView.findViewById(R.id.tv)


    init {
        // Three columns: seven options give one header card and six grid cells in two rows.
        list.layoutManager = GridLayoutManager(itemView.context, 3)
        list.adapter = adapter
    }

    fun bind(chatInfo: ChatInfo<Any>) {
        val context = itemView.context
        // The corner radius is 6 dp converted to pixels for the screen density, applied to all
        // four corners.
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
        // An empty list throws at the first index read, and every element is expected to be an
        // Options.
        val dada = chatInfo.data as List<Options>
        title.text = dada[0].option.title
        Glide.with(itemView.context).load(dada[0].option.img).apply(options).into(image)
        // Each bind adds another click subscription on root. Each subscription passes the first
        // tap in a 2100 ms window.
        RxView.clicks(root)
            .throttleFirst(2100, TimeUnit.MILLISECONDS)
            .subscribe(DialoguePostClickListener(dada))
        // the first option is shown as the header card, the rest go to the grid
        if (dada.size > 1) {
            // For four options, subList(1, 4) gives the grid three items, which fill one row.
            adapter.setOptions(dada.subList(1, dada.size))
        } else {
            // Clears any grid left over from an earlier item when this holder is recycled.
            adapter.setOptions(emptyList())
        }
    }
}
