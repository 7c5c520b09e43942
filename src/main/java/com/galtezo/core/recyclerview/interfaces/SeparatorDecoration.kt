/*
 * Adds a line color, left and right padding and a background color to a margin decoration.
 */
package com.galtezo.core.recyclerview.interfaces

import android.graphics.Color

/**
 * Color comes after the defaulted strategy, so a call that leaves out strategy must pass color by
 * name; padding defaults to px(0) and background to transparent.
 */
data class SeparatorDecoration(
    override var side: Side,
    override var size: Dimension,
    override var strategy: DecorationStrategy = DecorationStrategy.HAS_ANY_ADJACENT_ITEM,
    var color: Int,
    var paddingLeft: Dimension = px(0),
    var paddingRight: Dimension = px(0),
    var backgroundColor: Int = Color.TRANSPARENT,
) : MarginDecoration(size, side, strategy)
