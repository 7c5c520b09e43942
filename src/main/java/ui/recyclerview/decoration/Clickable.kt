/*
 * Implementers receive onClick, which has no arguments and no result.
 */
package ui.recyclerview.decoration

interface Clickable {
    fun onClick()
}
