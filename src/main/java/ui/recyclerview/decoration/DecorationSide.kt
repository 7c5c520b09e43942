/*
 * Names six sides; ABOVE and BELOW are separate from TOP and BOTTOM.
 */
package ui.recyclerview.decoration

enum class DecorationSide {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM,
    ABOVE,
    BELOW
}
