/*
 * Declares a single callback, onChanged, with no arguments and no result.
 */
package ui.recyclerview.decoration

interface ChangeListener {
    fun onChanged()
}
