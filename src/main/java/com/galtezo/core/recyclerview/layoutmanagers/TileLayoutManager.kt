/*
 * GridLayoutManager whose constructor takes orientation before span count and never reverses
 * layout, plus Rect helpers for edge contact and overlap.
 */
package com.galtezo.core.recyclerview.layoutmanagers

import android.content.Context
import android.graphics.Rect
import androidx.recyclerview.widget.GridLayoutManager

class TileLayoutManager(context: Context, orientation: Int, spanCount: Int) :
	GridLayoutManager(context, spanCount, orientation, false)

/**
 * True when any edge lies on the opposite edge of rect; only one axis is checked, so (0,0,10,10)
 * and (10,50,20,60) count as adjacent.
 */
internal fun Rect.isAdjacentTo(rect: Rect): Boolean =
	right == rect.left ||
			top == rect.bottom ||
			left == rect.right ||
			bottom == rect.top

/**
 * Uses the Android Rect check, which needs overlap of non-zero area, so rects that only touch
 * edges give false.
 */
internal fun Rect.intersects(rect: Rect): Boolean =
	intersects(rect.left, rect.top, rect.right, rect.bottom)
