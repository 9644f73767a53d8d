/*
 * Shows banner items as full-size Fresco images. Each image is loaded from the URL built from the
 * item's backImg, and a tap hands the item to the optional listener.
 */
package com.android.duia.courses.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.duia.courses.model.Banner2
import com.android.duia.courses.customize.banner.adapter.BaseBannerAdapter
import com.android.duia.courses.util.UrlBuilder
import com.facebook.drawee.view.SimpleDraweeView

class CourseBannerAdapter(private val context: Context, data: ArrayList<Banner2>) :
    BaseBannerAdapter<Banner2, CourseBannerAdapter.ImageHolder>(data) {

    var listener: OnItemClickListener2? = null

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ImageHolder {
        val view = SimpleDraweeView(context)
        // -1 is MATCH_PARENT for both width and height, so the image fills its page.
        view.layoutParams = ViewGroup.LayoutParams(-1, -1)
        return ImageHolder(view)
    }

    override fun onBindViewHolder(
        holder: ImageHolder?,
        data: Banner2?,
        position: Int,
        pageSize: Int
    ) {
        // Casts to SimpleDraweeView, which onCreateViewHolder always creates.
        val imageView = holder?.itemView as SimpleDraweeView
        imageView.setImageURI(UrlBuilder.getCourseImageUrl(data?.backImg))
        imageView.setOnClickListener {
            // The listener is read at click time, so one assigned after binding still receives
            // taps. The item may be null.
            listener?.onItemClick(data)
        }
    }

    class ImageHolder(itemView: SimpleDraweeView) : RecyclerView.ViewHolder(itemView)

    interface OnItemClickListener2 {
        fun onItemClick(item: Banner2?)
    }
}
