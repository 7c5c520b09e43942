/*
 * Requires implementers to expose a readable name string.
 */
package de.renmezo.galileo.core.mvvm

interface NamedItem {
    val name: String
}
