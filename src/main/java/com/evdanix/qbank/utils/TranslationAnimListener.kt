/*
 * When a slide ends, re-enables TranslationAnimator. If a different index was requested while it
 * ran, it slides the view again using the last recorded start and end coordinates.
 */
package com.evdanix.qbank.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class TranslationAnimListener(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        TranslationAnimator.animationEnabled = true
        if (TranslationAnimator.endIndex != TranslationAnimator.startIndex) {
            TranslationAnimator.animateTranslation(view, TranslationAnimator.startX, TranslationAnimator.endX, TranslationAnimator.endIndex)
        }
    }
}
