/*
 * Measures itself as a square and gives children the same exact size for width and height.
 */
package de.renmezo.galileo.util.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class SquareFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // Width EXACTLY 300 with height AT_MOST 500 gives 300. Width AT_MOST 400 with height
        // EXACTLY 200 gives 200, since the height is exact.
        var size = if (widthMode == MeasureSpec.EXACTLY && widthSize > 0) widthSize else heightSize
        // Width EXACTLY 300 with height AT_MOST 200 stays 300, because the width is not smaller,
        // so the square can exceed the height limit.
        if ((heightMode != MeasureSpec.EXACTLY || heightSize <= 0) && widthSize < heightSize) {
            size = widthSize
        }
        val finalMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
        super.onMeasure(finalMeasureSpec, finalMeasureSpec)
    }
}
