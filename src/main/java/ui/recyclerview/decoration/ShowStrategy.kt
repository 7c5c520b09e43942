package ui.recyclerview.decoration

/**
 * Strategy used to determine whether a decoration should be shown.
 */
enum class ShowStrategy {
    /**
     * Decoration is always shown.
     */
    SHOW_ALWAYS {
        override fun shouldShow(side: DecorationSide, current: Int, above: Int, below: Int) = true
    },

    /**
     * Shows the decoration if an adjacent item exists.
     */
    HAS_ANY_ADJACENT_ITEM {
        // -1 marks a missing adjacent item
        override fun shouldShow(side: DecorationSide, current: Int, above: Int, below: Int): Boolean =
            side == DecorationSide.TOP && above != -1
                    || side == DecorationSide.BOTTOM && below != -1
    },

    /**
     * Shows the decoration if adjacent item of the same view type exists.
     */
    HAS_SAME_TYPE_ADJACENT_ITEM {
        // Compares view types, so a missing neighbour (-1) matches only if current is also -1.
        override fun shouldShow(side: DecorationSide, current: Int, above: Int, below: Int): Boolean =
            side == DecorationSide.TOP && current == above || side == DecorationSide.BOTTOM && current == below
    };

    /**
     * Sides other than TOP and BOTTOM yield false in every strategy except SHOW_ALWAYS.
     */
    abstract fun shouldShow(side: DecorationSide, current: Int, above: Int, below: Int): Boolean
}
