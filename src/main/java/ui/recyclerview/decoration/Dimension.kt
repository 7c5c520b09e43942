/*
 * Pairs an integer with its unit and converts it to pixels using the context's resources and
 * display metrics.
 */
package ui.recyclerview.decoration

import android.content.Context

data class Dimension(val value: Int, val unit: DimensionUnit) {
    fun toPixels(context: Context): Int = when (unit) {
        // For RES, value is a dimension resource id.
        DimensionUnit.RES -> context.resources.getDimensionPixelSize(value)
        DimensionUnit.DP -> context.dip(value)
        DimensionUnit.SP -> context.sp(value)
        DimensionUnit.PX -> value
    }
}
