package com.evdanix.integral_export

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

object IntegralAnimUtils {


    var animEnd: Boolean = true                //动画结束标志

    var awaitState: Int = 2
    var currentState: Int = 2
    var currentTo: Float = 0.0f
    var currentFrom: Float = 0.0f

    /**
     * Animates translationX from [from] to [to]. While an animation is running the latest
     * request is only remembered; once it ends, the remembered one is played if its state differs.
     */
    fun startXNAnim(v: View, from: Float, to: Float, state: Int) {
        // Stored even while busy, so the end listener replays the latest request.
        currentState = state
        currentFrom = from
        currentTo = to
        if (animEnd) {
            animEnd = false
            awaitState = state
            val animator = ObjectAnimator.ofFloat(v, "translationX", from, to)
            val set = AnimatorSet()
            set.play(animator)
            set.duration = 700L
            set.start()
            set.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Reset before the replay, or the recursive call would see a run in progress
                    // and do nothing.
                    animEnd = true
                    // Replays only if the last request's state differs from the played one;
                    // same-state requests with other positions are dropped.
                    if (currentState != awaitState) {
                        startXNAnim(v, currentFrom, currentTo, currentState)
                    }
                }
            })
        }
    }
}
