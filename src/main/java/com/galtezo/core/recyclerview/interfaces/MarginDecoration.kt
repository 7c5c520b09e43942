/*
 * Open base for a sized decoration on one side, with strategy defaulting to HAS_ANY_ADJACENT_ITEM.
 */
package com.galtezo.core.recyclerview.interfaces

open class MarginDecoration(
    open val size: Dimension,
    override var side: Side,
    override var strategy: DecorationStrategy = DecorationStrategy.HAS_ANY_ADJACENT_ITEM
) : Decoration(side)
