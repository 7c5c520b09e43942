/*
 * Implementers report whether swiping applies, give the allowed directions as an Int and react in
 * onSwiped.
 */
package ui.recyclerview.decoration

interface SwipeableItem {
    fun isSwipeEnabled(): Boolean

    fun swipeDirections(): Int

    fun onSwiped()
}
