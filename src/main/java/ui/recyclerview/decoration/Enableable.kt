/*
 * Exposes a single read-only enabled flag that implementers provide.
 */
package ui.recyclerview.decoration

interface Enableable {
    val enabled: Boolean
}
