/*
 * Kotlin top-level functions, seen from Java as static methods of class BackgroundBindingAdapter.
 * They set a view's background and click listener through the data binding library. They also set
 * one side of padding or margin from a pixel Float, rounded to the nearest Int.
 */
@file:JvmName("BackgroundBindingAdapter")

package adapters

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.databinding.adapters.ViewBindingAdapter
import kotlin.math.roundToInt

fun setBackground(view: View, drawable: Drawable?) = ViewBindingAdapter.setBackground(view, drawable)

fun setOnClick(view: View, listener: View.OnClickListener?, clickable: Boolean) = ViewBindingAdapter.setOnClick(view, listener, clickable)

/**
 * Only the left edge changes, and the other three are read back from the view. roundToInt rounds
 * halves up, so 7.5f gives 8 and 7.4f gives 7.
 */
fun setLeftPadding(view: View, padding: Float) =
    view.setPadding(padding.roundToInt(), view.paddingTop, view.paddingRight, view.paddingBottom)

fun setRightPadding(view: View, padding: Float) =
    view.setPadding(view.paddingLeft, view.paddingTop, padding.roundToInt(), view.paddingBottom)

/**
 * Does nothing when layoutParams are null or are not MarginLayoutParams.
 */
fun setStartMargin(view: View, margin: Float) {
    (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.marginStart = margin.roundToInt()
        // Assigning the params back makes the view request a layout, so the new margin takes
        // effect.
        view.layoutParams = it
    }
}

fun setEndMargin(view: View, margin: Float) {
    (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.marginEnd = margin.roundToInt()
        view.layoutParams = it
    }
}
