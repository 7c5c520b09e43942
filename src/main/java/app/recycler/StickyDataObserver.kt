/*
 * Watches an XRecyclerView's adapter and attaches or detaches the sticky-item and category-header
 * decorations depending on which kinds of item an ItemListAdapter holds. A full change or a
 * removal rescans every item, while an insertion scans only the new items and can only attach. The
 * three helpers are built lazily on first use. The fast scroller is attached only through
 * showFastScroll, and resetDecorations detaches all three.
 */
package app.recycler

import androidx.recyclerview.widget.RecyclerView
import app.list.ItemListAdapter
import app.model.Sticky
import ui.recyclerview.decoration.StickyHeaderItem
import com.galtezo.core.recyclerview.XRecyclerView
import view.util.rangeOfCount

class StickyDataObserver(private val recyclerView: XRecyclerView) : RecyclerView.AdapterDataObserver() {

    private val stickyHelper by lazy { StickyHeader(recyclerView) }
    private val stickyHeaderDecoration by lazy { StickyHeaderDecoration(recyclerView) }
    private val fastScrollHelper by lazy { FastScrollerAttacher(recyclerView) }

    /**
     * Attaches each decoration if at least one matching item exists and detaches it otherwise, so
     * an empty adapter detaches both. An adapter that is not an ItemListAdapter leaves everything
     * unchanged.
     */
    private fun updateDecorations() {
        val adapter = recyclerView.adapter as? ItemListAdapter
        if (adapter != null) {
            var hasSticky = false
            var hasCategory = false
            for (index in 0 until adapter.itemCount) {
                val item = adapter.getItem(index)
                when (item) {
                    is Sticky -> hasSticky = true
                    is StickyHeaderItem -> hasCategory = true
                }
            }
            if (hasSticky) stickyHelper.attach() else stickyHelper.detach()
            if (hasCategory) stickyHeaderDecoration.attach() else stickyHeaderDecoration.detach()
        }
    }

    override fun onChanged() {
        // Decorations are not touched while the list is off-window.
        if (!recyclerView.isAttachedToWindow) return
        updateDecorations()
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        if (!recyclerView.isAttachedToWindow) return
        val adapter = recyclerView.adapter as? ItemListAdapter
        if (adapter != null) {
            val range = rangeOfCount(positionStart, itemCount)
            // Only the inserted items are checked, so an insert never detaches anything; a
            // decoration stays until onChanged or a removal rescans the list.
            for (index in range) {
                val item = adapter.getItem(index)
                when (item) {
                    is Sticky -> stickyHelper.attach()
                    is StickyHeaderItem -> stickyHeaderDecoration.attach()
                }
            }
        }
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        // A removal may drop the last Sticky or header item, so the whole list is rescanned.
        onChanged()
    }

    fun resetFastScroll() {
        fastScrollHelper.applyAccentColor()
    }

    fun showFastScroll() {
        // Decorations are refreshed before the fast scroller is attached.
        updateDecorations()
        fastScrollHelper.attach()
    }

    fun resetDecorations() {
        stickyHelper.detach()
        stickyHeaderDecoration.detach()
        fastScrollHelper.detach()
    }
}
