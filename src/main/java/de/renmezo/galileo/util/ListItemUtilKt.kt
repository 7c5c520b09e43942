/*
 * Small builders for item spacing. margin and dimensions each create a MarginDecoration for one
 * side. The BaseItemViewModel extensions fill a new Dimensions and merge it into the item's
 * margins or paddings, then return it.
 */
@file:JvmName("ListItemUtilKt")

package de.renmezo.galileo.util

import com.galtezo.core.recyclerview.interfaces.Dimension
import com.galtezo.core.recyclerview.interfaces.Dimensions
import com.galtezo.core.recyclerview.interfaces.MarginDecoration
import com.galtezo.core.recyclerview.interfaces.Side
import com.galtezo.core.recyclerview.interfaces.dp

import de.renmezo.galileo.core.mvvm.BaseItemViewModel

fun margin(
        side: Side,
        value: Dimension
) = MarginDecoration(value, side)

/**
 * Sets the margins of an item directly.
 */
fun BaseItemViewModel<*>.margin(init: Dimensions.() -> Unit): Dimensions {
    return Dimensions().apply {
        init()
        // Runs after init so the merge sees every value the block set. margins must hold a value
        // here, or the !! throws.
        margins.get()!!.merge(this@apply)
    }
}

/**
 * Sets the paddings of an item directly.
 */
fun BaseItemViewModel<*>.padding(init: Dimensions.() -> Unit): Dimensions {
    return Dimensions().apply {
        init()
        paddings.get()!!.merge(this@apply)
    }
}

/**
 * Sets 0.dp to all four sides
 */
fun Dimensions.none() {
    left = dp(0)
    right = dp(0)
    top = dp(0)
    bottom = dp(0)
}

fun dimensions(
        side: Side,
        value: Dimension
) = MarginDecoration(value, side)
