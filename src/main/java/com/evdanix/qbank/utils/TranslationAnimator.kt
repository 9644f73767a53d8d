/*
 * Slides a view along translationX over 500 ms, one animation at a time, with state shared between
 * this singleton and TranslationAnimListener. Calls made while an animation runs only record the
 * latest index and coordinates, which the listener replays afterwards.
 */
package com.evdanix.qbank.utils

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

object TranslationAnimator {

    var animationEnabled = true
    var startIndex = 2
        private set
    var endIndex = 2
        private set
    var startX: Float = 0.toFloat()
        private set
    var endX: Float = 0.toFloat()
        private set

    fun animateTranslation(view: View, startX: Float, endX: Float, index: Int) {
        endIndex = index
        this.startX = startX
        this.endX = endX
        if (animationEnabled) {
            animationEnabled = false
            // startIndex changes only when an animation actually starts, so it differs from
            // endIndex only when a later request with another index was recorded.
            startIndex = index
            val animator = ObjectAnimator.ofFloat(view, "translationX", startX, endX)
            val set = AnimatorSet()
            set.play(animator)
            set.duration = 500
            set.start()
            set.addListener(TranslationAnimListener(view))
        }
    }

}
