/*
 * Keeps an XRecyclerView's sticky, sticky-header and fast-scroll helpers attached only while they
 * are needed. As an adapter observer, it rescans every item on full changes and removals, but
 * checks only the new items on insertions. Data callbacks are ignored while the view is
 * off-window. The view itself must forward attach, detach and accent-color events, and each helper
 * is created lazily on first use.
 */
package com.galtezo.core.recyclerview.helper

import androidx.recyclerview.widget.RecyclerView
import com.galtezo.core.recyclerview.XRecyclerAdapter
import com.galtezo.core.recyclerview.XRecyclerView
import com.galtezo.core.recyclerview.interfaces.Recyclable
import com.galtezo.core.recyclerview.interfaces.Sticky
import com.galtezo.core.recyclerview.interfaces.StickyHeader
import app.recycler.StickyHeaderDecoration as StickyHeaderItemDecoration
import view.util.rangeOfCount as untilTimes

class XRecyclerHelperManager(private val parent: XRecyclerView) : RecyclerView.AdapterDataObserver() {

    private val stickyHelper by lazy { StickyHelper(parent) }
    private val stickyHeaderDecoration by lazy { StickyHeaderItemDecoration(parent) }
    private val fastScrollHelper by lazy { FastScrollHelper(parent) }

    override fun onChanged() {
        if (!parent.isAttachedToWindow) {
            return
        }
        refreshAllHelpers()
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        if (!parent.isAttachedToWindow) {
            return
        }

        (parent.adapter as? XRecyclerAdapter)?.apply {
            // Insertions can only turn helpers on. An item that is both Sticky and StickyHeader
            // counts only as Sticky, because when takes the first match.
            untilTimes(positionStart, itemCount).forEach { pos ->
                when (getItemAt(pos)) {
                    is Sticky -> stickyHelper.attachIfNotAttached()
                    is StickyHeader -> stickyHeaderDecoration.attach()
                }
            }
        }
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        // A removal may drop the last sticky item, so a full rescan is needed to detach helpers.
        onChanged()
    }

    fun onAttachedToWindow() {
        refreshAllHelpers()
        fastScrollHelper.attachIfNotAttached()
    }

    fun onDetachedFromWindow() {
        stickyHelper.detachIfAttached()
        stickyHeaderDecoration.detach()
        fastScrollHelper.detachIfAttached()
    }

    fun onAccentColorChanged() {
        fastScrollHelper.refresh()
    }

    /**
     * Checks for sticky and sticky header items and refreshes all helpers, turning them on only if necessary.
     */
    private fun refreshAllHelpers() {
        // Adapters that are not XRecyclerAdapter leave the helpers untouched. An empty adapter
        // detaches both, since the flags stay false.
        val adapter = (parent.adapter as? XRecyclerAdapter) ?: return
        var hasSticky = false
        var hasStickyHeaders = false
        for (pos in 0 until adapter.itemCount) {
            when (adapter.getItemAt(pos)) {
                is Sticky -> hasSticky = true
                is StickyHeader -> hasStickyHeaders = true
            }
        }

        stickyHelper.apply {
            if (hasSticky) attachIfNotAttached() else detachIfAttached()
        }
        stickyHeaderDecoration.apply {
            if (hasStickyHeaders) attach() else detach()
        }
    }
}
