/*
 * Exposes a single read-only integer id that implementers must provide.
 */
package ui.recyclerview.decoration

interface IdentifiedItem {
    val id: Int
}
