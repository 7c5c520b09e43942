/*
 * A size value tagged with its unit, converted to pixels or dp through the Context's display
 * metrics.
 */
package com.galtezo.core.recyclerview.interfaces

import android.content.Context

data class Dimension(val value: Int, val unit: DimUnit) {

    fun px(context: Context) =
            when (unit) {
                DimUnit.RES -> context.resources.getDimensionPixelSize(value)
                DimUnit.DP -> context.dip(value)
                DimUnit.SP -> context.sp(value)
                DimUnit.PX -> value
            }


    fun dp(context: Context) =
            when (unit) {
                DimUnit.RES -> context.px2dip(this.px(context)).toInt()
                DimUnit.DP -> value
                DimUnit.SP -> context.px2dip(context.sp(value)).toInt()
                // Results are truncated: at density 2.0, 5 px gives 2.5 dp and returns 2.
                DimUnit.PX -> context.px2dip(value).toInt()
            }

}
