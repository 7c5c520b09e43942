package ui.recyclerview.decoration

import android.content.Context

/**
 * Sentinel resource-unit dimension that every read of unspecified returns.
 */
private val UNSPECIFIED = ofRes(Int.MIN_VALUE + 1)

val unspecified: Dimension
    get() = UNSPECIFIED

fun ofRes(value: Int) = Dimension(value, DimensionUnit.RES)

fun ofDp(value: Int) = Dimension(value, DimensionUnit.DP)

fun ofPx(value: Int) = Dimension(value, DimensionUnit.PX)

/**
 * Scales by density, then truncates; 3 dp at density 1.5 gives 4 px.
 */
fun Context.dip(value: Int) = (value * resources.displayMetrics.density).toInt()

fun Context.sp(value: Int) = (value * resources.displayMetrics.scaledDensity).toInt()
