/*
 * Exposes a single read-only isFullWidth flag that implementers provide.
 */
package ui.recyclerview.decoration

interface FullWidthItem {
    val isFullWidth: Boolean
}
