/*
 * Stickiness is a function, so its answer may change between calls.
 */
package ui.recyclerview.decoration

interface StickyHeaderItem {
    fun isSticky(): Boolean
}
