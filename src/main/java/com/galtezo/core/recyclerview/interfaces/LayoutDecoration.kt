/*
 * Describes a decoration built from a layout resource, with a width and side; its strategy
 * defaults to HAS_ANY_ADJACENT_ITEM.
 */
package com.galtezo.core.recyclerview.interfaces

import androidx.annotation.LayoutRes

data class LayoutDecoration(
    @LayoutRes var layoutId: Int,
    var width: Dimension,
    override var side: Side,
    override var strategy: DecorationStrategy = DecorationStrategy.HAS_ANY_ADJACENT_ITEM
) : Decoration(side)
