/*
 * Adds a lazy child-view iterator to ViewGroup and a helper that builds an IntRange from a start
 * and a count.
 */
package view.util

import android.view.View
import android.view.ViewGroup

fun ViewGroup.children(): Iterable<View> = object : Iterable<View> {
  override fun iterator(): Iterator<View> = object : Iterator<View> {
    private var index: Int = 0

    override fun next(): View {
      return getChildAt(index++)
    }

    override fun hasNext(): Boolean {
      // childCount is read on every call, so adding or removing children mid-iteration moves where
      // the iteration stops.
      return index < childCount
    }
  }
}

fun rangeOfCount(first: Int, count: Int): IntRange {
  // For example, rangeOfCount(3, 2) gives 3..4, and any count of zero or less gives an empty
  // range.
  if (count <= 0) return IntRange.EMPTY
  else return IntRange(first, first + count - 1)
}
