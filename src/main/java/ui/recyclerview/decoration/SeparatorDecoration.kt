package ui.recyclerview.decoration

import android.graphics.Color.TRANSPARENT
import androidx.annotation.ColorInt

/**
 * Decoration of [color] at the [side] with [size] and [strategy].
 */
data class SeparatorDecoration(
    override val side: DecorationSide,
    /**
     * [Dimension] object depicting the height if decoration is at top/bottom,
     * or the width if decoration is at left/right edge.
     */
    override val size: Dimension,
    val strategy: ShowStrategy = ShowStrategy.HAS_ANY_ADJACENT_ITEM,
    @ColorInt val color: Int,
    val paddingLeft: Dimension = ofPx(0),
    val paddingRight: Dimension = ofPx(0),
    @ColorInt val backgroundColor: Int = TRANSPARENT
) : SizedDecoration(size, side, strategy)
