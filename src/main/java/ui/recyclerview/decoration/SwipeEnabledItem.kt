/*
 * Implementers report through isDragEnabled whether dragging applies to them.
 */
package ui.recyclerview.decoration

interface SwipeEnabledItem {
    fun isDragEnabled(): Boolean
}
