/*
 * Declares callbacks for moving an item between two positions and for dismissing an item at one
 * position.
 */
package app.recycler

interface ItemTouchActionListener {
    fun onItemMove(from: Int, to: Int): Boolean

    fun onItemDismiss(pos: Int)
}
