/*
 * Animates a view's elevation from its current value to a target over 500 ms with an overshoot.
 * One ValueAnimator per view is reused and kept under ViewIds.elevationAnimatorTag. A target equal
 * to the current elevation returns early. The view uses a hardware layer while animating, which is
 * cleared when the animation ends.
 */
package app.recycler

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.core.view.ViewCompat
import app.list.ViewIds

fun View.elevate(elevation: Float) {
    ((getTag(ViewIds.elevationAnimatorTag) as? ValueAnimator) ?: ValueAnimator()).apply {
        val currentElevation = ViewCompat.getElevation(this@elevate)
        if (currentElevation == elevation) {
            return
        }
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        cancel()
        // Old listeners are cleared so that repeated calls on the reused animator do not stack
        // update listeners.
        removeAllUpdateListeners()
        removeAllListeners()
        setFloatValues(currentElevation, elevation)
        this.interpolator = OvershootInterpolator()
        addUpdateListener { ViewCompat.setElevation(this@elevate, animatedValue as Float) }
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) = setLayerType(View.LAYER_TYPE_NONE, null)
            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
            override fun onAnimationStart(animation: Animator) = Unit
        })
        duration = 500L
        start()
        setTag(ViewIds.elevationAnimatorTag, this)
    }
}
