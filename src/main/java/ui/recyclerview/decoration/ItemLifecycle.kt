/*
 * Only setActive is required; setAttached forwards to it, and both hooks do nothing by default.
 */
package ui.recyclerview.decoration

interface ItemLifecycle {
    fun setActive(active: Boolean)

    fun setAttached(attached: Boolean) = setActive(attached)

    fun onActivated() {}

    fun onDeactivated() {}
}
