/*
 * Implementers report their width and height through two Int functions.
 */
package ui.recyclerview.decoration

interface SizedItem {
    fun width(): Int

    fun height(): Int
}
