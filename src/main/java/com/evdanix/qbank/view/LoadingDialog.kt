package com.evdanix.qbank.view

import android.app.Dialog
import android.content.Context
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import androidx.annotation.StyleRes
import com.evdanix.qbank.R

/**
 * Shows a dialog with a spinning loading image. The rotation is built once and started on each
 * show(), then canceled on dismiss().
 */
class LoadingDialog(context: Context, @StyleRes themeResId: Int) : Dialog(context, themeResId) {

    private var loadingImage: ImageView? = null
    private var rotation: RotateAnimation? = null
    private var spinMultiplier = 10000

    init {
        initLoadingView(context)
    }

    private fun initLoadingView(context: Context) {
        setContentView(R.layout.nqbank_loading_dialog)
        loadingImage = findViewById(R.id.qbank_loading_image)
        // Rotates from 10000 * 360 degrees down to 0 about the image center over 10000 * 2000 ms,
        // so each turn takes 2000 ms and runs counterclockwise. The animation repeats without end.
        rotation = RotateAnimation(
                (spinMultiplier * 360).toFloat(), 0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f)
        rotation?.interpolator = LinearInterpolator()
        rotation?.repeatCount = Animation.INFINITE
        rotation?.duration = (spinMultiplier * 2000).toLong()
        rotation?.fillAfter = true
        loadingImage?.setImageResource(R.drawable.nqbank_loading_iv)
    }

    override fun dismiss() {
        super.dismiss()
        rotation?.cancel()
    }

    override fun show() {
        super.show()
        // The animation is attached and started after super.show(), so it runs each time the
        // dialog appears.
        loadingImage?.setAnimation(rotation)
        rotation?.start()
    }
}
