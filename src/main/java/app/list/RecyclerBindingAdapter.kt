/*
 * Binding functions for recycler views that set the list data, the scroll position, the top
 * padding and the grid span count.
 */
@file:JvmName("RecyclerBindingAdapter")

package app.list

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.player.getScrollPosition
import com.galtezo.core.recyclerview.XRecyclerView

fun XRecyclerView.setData(oldList: ItemList?, newList: ItemList) {
    // Skips re-initialization when the description equals the one bound before.
    if (oldList != newList) initialize(newList)
}

fun setItems(view: RecyclerView, items: ItemList?, oldItems: ItemList?) {
    // A null list, or a view that is not an XRecyclerView, is ignored.
    if (items != null) (view as? XRecyclerView)?.setData(oldItems, items)
}

fun setScrollPosition(view: RecyclerView, position: Int) {
    // Negative positions, and the position getScrollPosition already reports, are ignored, so a
    // repeated binding does not scroll again.
    if (position >= 0 && position != view.getScrollPosition()) view.scrollToPosition(position)
}

fun setVisiblePosition(view: RecyclerView, position: Int) = setScrollPosition(view, position)

fun setOffset(view: RecyclerView, offset: Int) {
    // Replaces only the top padding and keeps the other three sides.
    view.setPadding(view.paddingLeft, offset, view.paddingRight, view.paddingBottom)
}

fun setSpanCount(view: RecyclerView, spanCount: Int) {
    // Only a grid layout manager takes a span count, and zero or negative counts are ignored.
    if (spanCount > 0) (view.layoutManager as? GridLayoutManager)?.spanCount = spanCount
}
