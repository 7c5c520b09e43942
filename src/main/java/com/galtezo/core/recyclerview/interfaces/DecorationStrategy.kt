/*
 * Decides whether a decoration draws on a side of an item, from the view types of the item and its
 * neighbours; -1 marks a missing neighbour.
 */
package com.galtezo.core.recyclerview.interfaces

enum class DecorationStrategy {

    SHOW_ALWAYS {
        override fun shouldDraw(side: Side, type: Int, predecessorType: Int, successorType: Int) = true
    },
    HAS_ANY_ADJACENT_ITEM {
        override fun shouldDraw(side: Side, type: Int, predecessorType: Int, successorType: Int) =
                (side == Side.TOP && predecessorType != -1) || (side == Side.BOTTOM && successorType != -1)
    },
    /**
     * For example, TOP with type 3 draws only when the predecessor is also 3.
     */
    HAS_SAME_TYPE_ADJACENT_ITEM {
        override fun shouldDraw(side: Side, type: Int, predecessorType: Int, successorType: Int) =
                (side == Side.TOP && type == predecessorType) || (side == Side.BOTTOM && type == successorType)
    };

    abstract fun shouldDraw(side: Side, type: Int, predecessorType: Int, successorType: Int): Boolean
}
