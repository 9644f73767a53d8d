/*
 * Slides a view along X with a 300 ms translation and runs only one slide at a time. Calls made
 * during a slide only record the latest target and coordinates in shared state. The end listener
 * replays that request when its target differs from the one the running slide started for.
 */
package com.evdanix.integral.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Build
import android.view.View

import androidx.annotation.RequiresApi

/**
 * 描述: 平移动画工具，动画结束后若目标位置已变化则再次执行平移
 */
object SlideAnimHelper {

    /**
     * Cleared when a slide starts and set again in onAnimationEnd, so only the last call made
     * during a slide is kept to be run.
     */
    internal var canAnimate = true
    var currentPos = 1
        private set
    var targetPos = 1
        private set
    var startX = 0
        private set
    var endX = 0
        private set

    @RequiresApi(Build.VERSION_CODES.HONEYCOMB)
    fun <V : View> animateTo(view: V?, startX: Int, endX: Int, targetPos: Int) {
        SlideAnimHelper.targetPos = targetPos
        SlideAnimHelper.startX = startX
        SlideAnimHelper.endX = endX

        if (canAnimate) {
            canAnimate = false
            currentPos = targetPos

            val translate = ObjectAnimator.ofFloat(view, "translationX", startX.toFloat(), endX.toFloat())
            val set = AnimatorSet()
            set.play(translate)
            set.duration = 300
            set.start()
            // Example: animateTo(v, 0, 100, 2) during a slide to 1 stores target 2. When the slide
            // ends, 2 != 1, so it slides from 0 to 100.
            set.addListener(SlideEndListener(view))
        }
    }

    class SlideEndListener(private val view: View?) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            canAnimate = true
            if (SlideAnimHelper.targetPos != SlideAnimHelper.currentPos) {
                SlideAnimHelper.animateTo<View>(view!!, SlideAnimHelper.startX, SlideAnimHelper.endX, SlideAnimHelper.targetPos)
            }
        }
    }
}
