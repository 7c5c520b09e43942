/*
 * Adds overlap and shared-edge tests to Rect.
 */
package tile

import android.graphics.Rect

fun Rect.intersects(rect: Rect): Boolean =
    this.intersects(rect.left, rect.top, rect.right, rect.bottom)

/**
 * Compares only edge coordinates, not whether the edges overlap along their length.
 */
fun Rect.isAdjacentTo(rect: Rect) =
    this.right == rect.left || this.top == rect.bottom ||
        this.left == rect.right || this.bottom == rect.top
