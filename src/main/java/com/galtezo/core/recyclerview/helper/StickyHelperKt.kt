/*
 * Animates a view's elevation from its current value to a target over 500 ms with an overshoot
 * curve. One animator is kept per view in the R.id.transition_elevation tag; before reuse it is
 * cancelled and cleared of listeners, so a new call replaces any running one. The view uses a
 * hardware layer until the animation ends.
 */
@file:JvmName("StickyHelperKt")

package com.galtezo.core.recyclerview.helper

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.core.view.ViewCompat
import com.galtezo.core.recyclerview.R

fun View.elevate(requestedElevation: Float) {
    val animator: ValueAnimator = (getTag(R.id.transition_elevation) as? ValueAnimator) ?: ValueAnimator()
    val start = ViewCompat.getElevation(this)
    val stop = requestedElevation
    // Equal values return before the animator or layer type is touched.
    if (start == stop) return
    setLayerType(View.LAYER_TYPE_HARDWARE, null)
    animator.cancel()
    animator.removeAllUpdateListeners()
    animator.removeAllListeners()
    animator.setFloatValues(start, stop)
    animator.interpolator = OvershootInterpolator()
    animator.addUpdateListener { ViewCompat.setElevation(this, it.animatedValue as Float) }
    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {}
        override fun onAnimationEnd(animator: Animator) {
            setLayerType(View.LAYER_TYPE_NONE, null)
        }
        override fun onAnimationCancel(animator: Animator) {}
        override fun onAnimationRepeat(animator: Animator) {}
    })
    animator.duration = 500
    animator.start()
    setTag(R.id.transition_elevation, animator)
}
