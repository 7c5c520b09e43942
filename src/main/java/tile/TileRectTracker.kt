package tile

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView.HORIZONTAL
import androidx.recyclerview.widget.RecyclerView.VERTICAL
import com.galtezo.core.recyclerview.layoutmanagers.TileLayoutManager
import java.util.Comparator
import java.util.NoSuchElementException

open class TileRectTracker(
    private val layoutManager: TileLayoutManager,
    val orientation: Int) {

  private val rectCache = mutableMapOf<Int, Rect>()

  private val freeRects = mutableListOf<Rect>()

  init {
    // Starts with one free rect spanning spanCount across and unbounded along the scroll axis.
    freeRects.add(if (orientation == VERTICAL) {
      Rect(0, 0, layoutManager.spanCount, Integer.MAX_VALUE)
    } else {
      Rect(0, 0, Integer.MAX_VALUE, layoutManager.spanCount)
    })
  }

  /**
   * Save a rect in the cache and split the free rects around it
   *
   * @param viewType View type of component
   * @param rect Rect of component
   */
  fun putRect(viewType: Int, rect: Rect) {
    // Later getRect calls for this viewType return this cached rect instead of searching.
    rectCache[viewType] = rect
    splitFreeRects(rect)
  }

  /**
   * Get the span count of layout manager
   */
  fun getSpanCount(): Int =
      getAvailableSize() / layoutManager.spanCount

  /**
   * Get the rect of a component if it exists in the cache. If not, find the next available free rect.
   *
   * @param viewType Component view type
   * @param spanSize Span size of given view. Required for finding free rect
   *
   * @return rect of given component
   */
  fun getRect(viewType: Int, spanSize: SizeSpec) =
      rectCache[viewType] ?: findAvailableRect(spanSize)

  /**
   * Get available size based on the orientation of layout manager
   */
  fun getAvailableSize() =
      if (orientation == VERTICAL) {
        (layoutManager.width - layoutManager.paddingLeft) - (layoutManager.paddingRight)
      } else {
        (layoutManager.height - layoutManager.paddingTop) - (layoutManager.paddingBottom)
      }

  /**
   * Orders rects row-first for VERTICAL and column-first for HORIZONTAL; any other orientation
   * compares all rects equal.
   */
  private val rectOrder = Comparator<Rect> { r1, r2 ->
    when (orientation) {
      VERTICAL -> if (r1.top == r2.top) {
        if (r1.left == r2.left) null else r1.left < r2.left
      } else {
        r1.top < r2.top
      }
      HORIZONTAL -> if (r1.left == r2.left) {
        if (r1.top == r2.top) null else r1.top < r2.top
      } else {
        r1.left < r2.left
      }
      else -> null
    }.let { if (it == null) 0 else if (it) -1 else 1 }
  }

  private fun splitFreeRects(rect: Rect) {
    // Rects that only share an edge count as well, so free rects that touch the placed rect stay
    // kept.
    val intersectingRects = freeRects.filter { it.isAdjacentTo(rect) || it.intersects(rect) }
    val insertingRects = mutableListOf<Rect>()
    val containedRects = mutableListOf<Rect>()
    for (intersectingRect in intersectingRects) {
      /*
       * Just add the parent rect into a different list if it is adjacent to but not contained by the rect
       * that we are checking free rects against.
       */
      if (intersectingRect.isAdjacentTo(rect) && !rect.contains(intersectingRect)) {
        containedRects.add(intersectingRect)
        continue
      }
      freeRects.remove(intersectingRect)
      // Splits an overlapped free rect into up to four maximal pieces around rect. Example: free
      // (0,0,4,MAX) minus (0,0,2,2) gives (2,0,4,MAX) and (0,2,4,MAX).
      if (intersectingRect.left < rect.left) {
        insertingRects.add(Rect(intersectingRect.left, intersectingRect.top, rect.left, intersectingRect.bottom))
      }
      if (intersectingRect.right > rect.right) {
        insertingRects.add(Rect(rect.right, intersectingRect.top, intersectingRect.right, intersectingRect.bottom))
      }
      if (intersectingRect.top < rect.top) {
        insertingRects.add(Rect(intersectingRect.left, intersectingRect.top, intersectingRect.right, rect.top))
      }
      if (intersectingRect.bottom > rect.bottom) {
        insertingRects.add(Rect(intersectingRect.left, rect.bottom, intersectingRect.right, intersectingRect.bottom))
      }
    }
    // Drops pieces already covered by another kept free rect or another new piece.
    for (rectToInsert in insertingRects) {
      // Insert rect into free rects if it is not contained by other free rects
      if (containedRects.firstOrNull { it != rectToInsert && it.contains(rectToInsert) } != null) {
        continue
      }
      if (insertingRects.firstOrNull { it != rectToInsert && it.contains(rectToInsert) } != null) {
        continue
      }
      freeRects.add(rectToInsert)
    }
    // Sorting lets findAvailableRect fill the earliest row or column first.
    freeRects.sortWith(rectOrder)
  }

  /**
   * First fit in sorted order: the tile is anchored at each free rect's top-left corner. Throws if
   * no free rect can hold it.
   */
  private fun findAvailableRect(spanSize: SizeSpec): Rect {
    for (freeRect in freeRects) {
      val rectLeft = freeRect.left
      val rectTop = freeRect.top
      val tileRect = Rect(rectLeft, rectTop, rectLeft + spanSize.width, rectTop + spanSize.height)
      if (freeRect.contains(tileRect)) {
        return Rect(rectLeft, rectTop, rectLeft + spanSize.width, rectTop + spanSize.height)
      }
    }
    throw NoSuchElementException("Collection contains no element matching the predicate.")
  }
}
