package com.evdanix.qbank.view.richtext

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Makes the drawable of an <img> in rich text: sized width x height pixels at once, its picture
 * loaded from src and drawn in when it arrives (tinted with a color when asked).
 */
class RichImageDrawableBuilder(private val textView: TextView, private val context: Context, private val width: Int, private val height: Int) {

    fun createDrawable(src: String): Drawable = load(src, null)

    fun createColoredDrawable(src: String, color: Int): Drawable = load(src, color)

    private fun load(src: String, color: Int?): Drawable {
        val holder = LevelListDrawable()
        holder.setBounds(0, 0, width, height)
        Glide.with(context).asBitmap().load(src).into(object : CustomTarget<Bitmap>(width.coerceAtLeast(1), height.coerceAtLeast(1)) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val picture = BitmapDrawable(context.resources, resource)
                if (color != null) picture.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                holder.addLevel(1, 1, picture)
                picture.setBounds(0, 0, width, height)
                holder.level = 1
                textView.text = textView.text
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
        return holder
    }
}
