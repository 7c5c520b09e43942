/*
 * Holds per-edge dimensions; each omitted edge defaults to the unspecified sentinel.
 */
package ui.recyclerview.decoration

data class Dimensions(
    val left: Dimension = unspecified,
    val top: Dimension = unspecified,
    val right: Dimension = unspecified,
    val bottom: Dimension = unspecified
)
