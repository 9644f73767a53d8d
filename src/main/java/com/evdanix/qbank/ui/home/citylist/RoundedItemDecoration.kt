/*
 * Clips a RecyclerView's drawing to a rounded rectangle the size of the view. The shape is built
 * once, from the radii stored by then, in a layout listener that unregisters itself after the
 * first layout. onDraw only applies that stored shape, and it relies on the listener having
 * already run.
 */
package com.evdanix.qbank.ui.home.citylist

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.view.ViewTreeObserver

import androidx.recyclerview.widget.RecyclerView

class RoundedItemDecoration(recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {

    private var clipPath: Path? = null
    private var bounds: RectF? = null

    private var cornerRadiusTopLeft: Int = 0
    private var cornerRadiusTopRight: Int = 0
    private var cornerRadiusBottomRight: Int = 0
    private var cornerRadiusBottomLeft: Int = 0

    init {
        // Measured size exists only after layout. Bounds and path are fixed from this first pass,
        // so later size or radius changes don't rebuild them.
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                bounds = RectF(
                    0f, 0f, recyclerView.measuredWidth
                        .toFloat(), recyclerView.measuredHeight.toFloat()
                )
                clipPath = Path()
                clipPath!!.reset()
                // Each corner gives an x and a y radius, in the order top-left, top-right,
                // bottom-right, bottom-left, so radii (30,30,0,0) round only the top edge.
                clipPath!!.addRoundRect(
                    bounds,
                    floatArrayOf(
                        cornerRadiusTopLeft.toFloat(),
                        cornerRadiusTopLeft.toFloat(),
                        cornerRadiusTopRight.toFloat(),
                        cornerRadiusTopRight.toFloat(),
                        cornerRadiusBottomRight.toFloat(),
                        cornerRadiusBottomRight.toFloat(),
                        cornerRadiusBottomLeft.toFloat(),
                        cornerRadiusBottomLeft.toFloat()
                    ),
                    Path.Direction.CCW
                )
                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Item views draw after decoration onDraw, and the clip is applied without save/restore,
        // so it stays on the canvas and the items are drawn inside the rounded shape.
        c.clipRect(bounds!!)
        c.clipPath(clipPath!!)
    }

    fun setCornerRadii(topLeft: Int, topRight: Int, bottomRight: Int, bottomLeft: Int) {
        cornerRadiusTopLeft = topLeft
        cornerRadiusTopRight = topRight
        cornerRadiusBottomRight = bottomRight
        cornerRadiusBottomLeft = bottomLeft
    }
}
