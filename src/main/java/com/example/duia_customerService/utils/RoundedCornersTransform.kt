/*
 * Draws the source into a pooled ARGB_8888 bitmap of the same size through a bitmap shader, first
 * as one rounded rectangle. It then paints a radius-sized square over each corner left unrounded,
 * restoring those pixels. setCorners must be called before Glide runs the transform.
 */
package com.example.duia_customerService.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Glide transformation that rounds the chosen corners of a picture by radius pixels; the other
 * corners stay square.
 */
class RoundedCornersTransform(context: Context, private val radius: Int) : BitmapTransformation() {
    private var topLeft = true
    private var topRight = true
    private var bottomLeft = true
    private var bottomRight = true

    fun setCorners(topLeft: Boolean, topRight: Boolean, bottomLeft: Boolean, bottomRight: Boolean) {
        this.topLeft = topLeft
        this.topRight = topRight
        this.bottomLeft = bottomLeft
        this.bottomRight = bottomRight
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val w = toTransform.width
        val h = toTransform.height
        // The result keeps the source's size: 200x100 in, 200x100 out.
        val result = pool.get(w, h, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val canvas = Canvas(result)
        val r = radius.toFloat()
        canvas.drawRoundRect(RectF(0f, 0f, w.toFloat(), h.toFloat()), r, r, paint)
        // Same shader paint, so the square copies the source's own corner pixels back over the
        // rounded cut.
        if (!topLeft) canvas.drawRect(0f, 0f, r, r, paint)
        // Example: radius 20 on a 200x100 image gives a square from x 180 to 200, y 0 to 20.
        if (!topRight) canvas.drawRect(w - r, 0f, w.toFloat(), r, paint)
        if (!bottomLeft) canvas.drawRect(0f, h - r, r, h.toFloat(), paint)
        if (!bottomRight) canvas.drawRect(w - r, h - r, w.toFloat(), h.toFloat(), paint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Radius and all four flags go into the key, so Glide never reuses a cached result made
        // with other corners.
        messageDigest.update("RoundedCornersTransform$radius$topLeft$topRight$bottomLeft$bottomRight".toByteArray())
    }
}
