/*
 * Holds a width and a height; data class equality compares both.
 */
package tile

data class SizeSpec(val width: Int, val height: Int)
