package com.example.ad_banner.widget.banner.loader

import android.content.Context
import android.view.View

/**
 * Makes the view of one page of the banner and shows an item in it.
 */
interface ImageLoader<T : View> {
    fun createImageView(context: Context): T

    fun displayImage(context: Context, path: Any, imageView: T)
}
