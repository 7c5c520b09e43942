package ui.recyclerview.decoration

/**
 * Decoration at the [side] with [size] and [strategy].
 */
open class SizedDecoration(
    /**
     * [Dimension] depicting the height if decoration is at top/bottom,
     * or the width if decoration is at left/right edge.
     */
    open val size: Dimension,
    override val side: DecorationSide,
    strategy: ShowStrategy
) : Decoration(side)
