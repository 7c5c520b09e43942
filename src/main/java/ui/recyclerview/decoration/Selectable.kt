/*
 * title() returns subtitle unless an implementer overrides it.
 */
package ui.recyclerview.decoration

interface Selectable {
    val subtitle: String

    fun title() = subtitle
}
