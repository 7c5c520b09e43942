package de.renmezo.galileo.util.views

/**
 * Holds a scroll position together with its offset.
 *
 * @property position the scroll position
 * @property offset the offset at that position
 */
data class ScrollState(val position: Int, val offset: Float)
