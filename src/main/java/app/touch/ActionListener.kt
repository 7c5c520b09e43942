/*
 * A functional interface with one callback that takes no arguments, so a lambda can implement it.
 */
package app.touch

fun interface ActionListener {
    fun onAction()
}
