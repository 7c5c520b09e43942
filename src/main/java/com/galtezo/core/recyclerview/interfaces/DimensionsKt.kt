@file:JvmName("DimensionsKt")

package com.galtezo.core.recyclerview.interfaces

import android.content.Context

/**
 * Marks an unset side. Since Dimension is a data class, any res(-Int.MAX_VALUE) compares equal to
 * this and counts as undefined.
 */
val DIM_UNDEFINED = res(-Int.MAX_VALUE)

fun res(value: Int) = Dimension(value, DimUnit.RES)

fun dp(value: Int) = Dimension(value, DimUnit.DP)

fun sp(value: Int) = Dimension(value, DimUnit.SP)

fun px(value: Int) = Dimension(value, DimUnit.PX)


/**
 * Get value in dp
 *
 * @param value dp
 * @return Int px value
 */
fun Context.dip(value: Int): Int {
    // Truncates toward zero. For example, 3dp at density 2.625 is 7.875, giving 7px.
    return (value * resources.displayMetrics.density).toInt()
}

/**
 * Get value in dp
 *
 * @param value dp
 * @return Int px value
 */
fun Context.dip(value: Float): Int {
    return (value * resources.displayMetrics.density).toInt()
}

/**
 * Get value in sp
 *
 * @param value sp
 * @return Int px value
 */
fun Context.sp(value: Int): Int {
    // scaledDensity includes the user's font scale, so sp sizes follow the system text size
    // setting.
    return (value * resources.displayMetrics.scaledDensity).toInt()
}

/**
 * Get value in sp
 *
 * @param value sp
 * @return Int px value
 */
fun Context.sp(value: Float): Int {
    return (value * resources.displayMetrics.scaledDensity).toInt()
}

/**
 * Get value in dp
 *
 * @param px px
 * @return dp value
 */
fun Context.px2dip(px: Int): Float {
    // Returns an unrounded Float. Dimension.dp truncates it with toInt.
    return px.toFloat() / resources.displayMetrics.density
}

/**
 * Get value in sp
 *
 * @param px px
 * @return sp value
 */
fun Context.px2sp(px: Int): Float {
    return px.toFloat() / resources.displayMetrics.scaledDensity
}
