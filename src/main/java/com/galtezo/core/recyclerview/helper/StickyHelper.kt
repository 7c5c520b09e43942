/*
 * Keeps a pinned copy of the current section header above a RecyclerView: rows whose item is
 * Sticky with isSticky set get a separately inflated, data-bound, pre-measured view, which is
 * added to the RecyclerView's parent and floats over the list. The scroll listener does most of
 * the work. It swaps the pinned view when a header row reaches the top and moves it upward as the
 * next header pushes in. The layout-change listener and resolveActiveSticky work out the pinned
 * header again after layout changes, once scrolling and item animations have stopped. activeSticky
 * is the shared state that every path reads and replaces, so performAttach must run first: it sets
 * stickyParent and registers both listeners.
 */
package com.galtezo.core.recyclerview.helper

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.annotation.MainThread
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtezo.core.recyclerview.BindableViewHolder
import com.galtezo.core.recyclerview.XRecyclerAdapter
import com.galtezo.core.recyclerview.XRecyclerView
import com.galtezo.core.recyclerview.interfaces.Dimension
import com.galtezo.core.recyclerview.interfaces.Recyclable
import com.galtezo.core.recyclerview.interfaces.Sticky
import com.galtezo.core.recyclerview.interfaces.dp
import view.util.children

class StickyHelper(parent: XRecyclerView) : SimpleXRecyclerHelper(parent) {

    /**
     * Container that pinned views are added to and removed from; performAttach sets it to the
     * RecyclerView's own parent, so that parent must be a ViewGroup, and the pinned view overlays
     * the list instead of scrolling with it.
     */
    private lateinit var stickyParent: ViewGroup
    /**
     * Cache of inflated bindings keyed by item, so each header item is inflated and measured once
     * and the same view instance is returned for identity comparisons with activeSticky.
     */
    private val stickies = mutableMapOf<Recyclable, ViewDataBinding>()
    /**
     * The pinned view currently shown or last shown; compared by identity against getStickyForItem
     * results to decide whether to swap.
     */
    private var activeSticky: View? = null

    override fun performAttach() {
        stickyParent = parent.parent as ViewGroup
        parent.addOnScrollListener(scrollListener)
        parent.addOnLayoutChangeListener(layoutChangeListener)
    }

    override fun performDetach() {
        parent.removeOnScrollListener(scrollListener)
        parent.removeOnLayoutChangeListener(layoutChangeListener)
        // Removes any pinned view from the overlay; no row is passed, so no elevation is handed
        // back to a list row.
        activeSticky?.let { stickyView -> detachSticky(stickyView, null, false) }

    }

    /*
    Animation observers
     */

    @MainThread
    private fun startObserving(view: View) {
        // Runs the observer on the next animation frame; it keeps re-posting itself until the row
        // settles.
        view.postOnAnimation(AnimationObserver(view))
    }

    private val layoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        resolveActiveSticky()
        // ItemAnimator.isRunning with a listener calls it once no item animations are running. The
        // first resolve returns early while parent.isAnimating, so this second call covers the end
        // of running animations.
        parent.itemAnimator?.isRunning { resolveActiveSticky() }
    }

    /**
     * Picks the header to pin from the first visible row: that row's own copy if it is a header,
     * otherwise the nearest header before it in the adapter list. The work is posted so it runs
     * after the current layout pass has placed the children.
     */
    internal fun resolveActiveSticky() {
        // do not search while scrolling
        if (parent.scrollState != RecyclerView.SCROLL_STATE_IDLE || parent.isAnimating) {
            return
        }

        // execute on next UI loop
        parent.post {
            // no views -> no sticky
            if (parent.childCount == 0) return@post

            // search from first visible view
            val firstView = getFirstVisibleView() ?: return@post
            // Rows without a BindableViewHolder, or not attached to a window, give no item and
            // leave the pinned view unchanged.
            val firstItem = getItemForView(firstView) ?: return@post

            // find previous sticky header (include current item)
            val newSticky = findPreviousSticky(firstItem, true)

            if (newSticky != null) {
                attachSticky(newSticky)
                // A zero-delta scroll reruns the per-row checks, so the new pinned view gets the
                // right translation when the next header is already partly under it.
                scrollListener.onScrolled(parent as RecyclerView, 0, 0)
            } else {
                // No header exists at or before the first visible row, for example when the list
                // starts with plain rows, so the pinned view is removed.
                detachSticky(activeSticky, null, true)
            }
        }
    }

    /**
     * Per-frame poller used during item animations. While the header row is still above the top
     * (negative y), it re-posts itself. Once the row's y is zero or more, the pinned copy is
     * removed and the row takes over its elevation.
     */
    inner class AnimationObserver(val view: View) : Runnable {

        override fun run() {
            if (view.y >= 0) {
                view.post {
                    view.invalidate()
                }
                detachSticky(activeSticky, view, false)
                view.removeCallbacks(this)
            } else {
                view.postOnAnimation(this)
            }
        }
    }

    /*
    Find sticky
     */

    @MainThread
    private fun findPreviousSticky(item: Recyclable, takeIfAlreadySticky: Boolean = false): View? {
        // if the item is sticky, return it's own sticky view
        if (takeIfAlreadySticky && item is Sticky && item.isSticky) {
            // A null original means the cached view is returned, or a new one is inflated with
            // default MATCH_PARENT/WRAP_CONTENT params.
            return getStickyForItem(null, item)
        }

        // get index of item, we'll search from offset to 0 (if needed)
        val items = (parent.adapter as XRecyclerAdapter).itemList
        // Falls back to the first visible view's adapter position when the item is not in the
        // list; -1 then means no search. Example: in [H1, a, H2, b], with b at index 3, subList(0,
        // 3) reversed is [H2, a, H1], so H2 is found. The item itself is excluded, and index 0
        // gives an empty list and null.
        val index = items
            .indexOf(item)
            .takeIf { it != -1 }
            ?: getFirstVisibleView()?.let { parent.getChildAdapterPosition(it) }
            ?: -1

        // get items before the index (if available)
        val endItems = items
            .takeIf { it.isNotEmpty() && index >= 0 }
            ?.subList(0, index)

        // find item that is sticky
        val newSticky = endItems
            ?.asReversed()
            ?.firstOrNull { it is Sticky && it.isSticky }

        // get sticky for item
        return newSticky?.let { getStickyForItem(null, it) }
    }

    /**
     * Does the pin, push and unpin work for each visible header row by comparing the row's y with
     * the pinned view's measured height.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // iterate over views which are sticky
            recyclerView.children().asSequence()
                .filter {
                    val item = (recyclerView.getChildViewHolder(it) as? BindableViewHolder<*>)?.item
                    item is Sticky && item.isSticky
                }
                .forEach {
                    val bindableViewHolder = recyclerView.getChildViewHolder(it) as? BindableViewHolder<*>
                    // Non-null because the filter above kept only rows whose holder item is
                    // Sticky.
                    val item = bindableViewHolder?.item!!
                    // Zero when nothing is pinned, so a header row only counts as inside the
                    // pinned zone once it reaches the top.
                    val stickyHeight = activeSticky?.measuredHeight ?: 0
                    val shouldElevate = (item as Sticky).elevateIfSticked

                    // view reaches the area of the active sticky
                    if (it.y <= stickyHeight) {
                        // prepare to attach sticky view
                        if (activeSticky != getStickyForItem(it, item)) {
                            // Pushes the old pinned view up so its bottom meets the incoming row's
                            // top; for example, row y 30 and pinned height 50 give translationY
                            // -20.
                            activeSticky?.let { view -> view.translationY = it.y - view.measuredHeight }
                        }

                        // activeSticky is not the sticky of current item -> attach sticky for current item
                        if (it.y <= 0 && activeSticky != getStickyForItem(it, item)) {
                            it.post {
                                it.invalidate()
                            }
                            // The row has reached or passed the top, so its own copy replaces the
                            // old pinned view.
                            attachSticky(getStickyForItem(it, item)!!, shouldElevate)
                        }

                        // trigger animation observer
                        if (it.top > 0 && it.y < stickyHeight && recyclerView.isAnimating) {
                            // During an item animation the row can move without scroll events, so
                            // an observer checks its position each frame.
                            startObserving(it)
                        }
                    }

                    // check if we should change or translate active sticky
                    if (it.y > 0 && activeSticky == getStickyForItem(it, item)) {
                        // child moved below top -> restore previous sticky
                        it.post {
                            it.invalidate()
                        }
                        // The row scrolled back below the top while its copy was pinned: the copy
                        // is removed and the header before it is pinned again, offset so that it
                        // sits just above the row.
                        detachSticky(activeSticky, it, shouldElevate)
                        // takeIfAlreadySticky is false here, so the search starts before this
                        // row's item instead of returning the same header.
                        activeSticky = findPreviousSticky(item)
                        activeSticky?.let { sticky ->
                            attachSticky(sticky, shouldElevate)
                            sticky.translationY = it.y - sticky.measuredHeight
                        }
                    } else if (it.y > stickyHeight) {
                        // view is fully visible
                        activeSticky?.translationY = 0.0f
                    }
                }
        }
    }

    @MainThread
    private fun getFirstVisibleView(): View? {
        // Only LinearLayoutManager gives a first visible position here; any other layout manager
        // yields null.
        val firstVisiblePosition: Int? = (parent.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
        return when {
            firstVisiblePosition != null &&
            firstVisiblePosition != RecyclerView.NO_POSITION &&
            parent.layoutManager is LinearLayoutManager -> {
                (parent.layoutManager as LinearLayoutManager).findViewByPosition((parent.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
            }
            else -> {
                null
            }
        }
    }

    @MainThread
    private fun getItemForView(view: View): Recyclable? {
        return when {
            // isAttachedToWindow needs API 19, so older versions and detached views give no item.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && view.isAttachedToWindow -> {
                (parent.getChildViewHolder(view) as? BindableViewHolder<*>)?.item
            }
            else -> {
                null
            }
        }
    }

    /*
    Manage stickies
     */

    @MainThread
    private fun attachSticky(sticky: View, shouldElevate: Boolean = true) {
        // Below API 19 nothing is ever pinned, since the attach check below needs
        // isAttachedToWindow.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return
        }

        if (sticky != activeSticky) {
            // The old view's removal is posted before the add below, so the queue removes it
            // first.
            detachSticky(activeSticky, null, false)
        }

        if (!sticky.isAttachedToWindow) {
            parent.post {
                when {
                    // Checked again inside the post because another queued attach may have added
                    // the same view in the meantime.
                    !sticky.isAttachedToWindow -> stickyParent.addView(sticky)
                }
                if (shouldElevate) {
                    sticky.elevate(STICKY_ELEVATION.px(sticky.context).toFloat())
                }
            }
        }

        // Set right away, so callers such as the scroll listener see the new pinned view at once,
        // even while the add is still queued.
        sticky.translationY = 0f
        activeSticky = sticky
    }

    @MainThread
    private fun getStickyForItem(original: View?, item: Recyclable): View? {
        return when {
            stickies[item]?.root != null -> {
                stickies[item]?.root
            }
            // Inflated against the RecyclerView's parent with attachToRoot false, so the view gets
            // matching params but is not added yet.
            item is Sticky && item.isSticky -> (DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                item.layoutId,
                parent.parent as ViewGroup,
                false
            ) as ViewDataBinding).apply {
                // attach item
                setVariable(item.bindVar, item)
                // Bindings are applied now so that the measure below, at the RecyclerView's exact
                // width with unspecified height, yields a measuredHeight for the translation math
                // before the view is ever laid out.
                executePendingBindings()

                // match width of original view
                val originalLayoutParams = original?.layoutParams as? ViewGroup.MarginLayoutParams
                // Copies the row's margin params when a row is given, so the pinned copy matches
                // the row's width and margins.
                root.layoutParams = ViewGroup.MarginLayoutParams(originalLayoutParams ?: ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT))

                // measure sticky view
                root.measure(
                    View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )

                // add view to list
                stickies[item] = this
            }.root
            else -> null
        }
    }

    @MainThread
    fun detachSticky(sticky: View?, child: View?, shouldElevate: Boolean) {
        // Null means nothing is pinned, so there is nothing to remove.
        sticky ?: return

        parent.post {
            if (child != null) {
                // The row first takes the pinned view's raised elevation. When shouldElevate is
                // set, it then animates down to 0, so the shadow appears to pass from the copy to
                // the row.
                ViewCompat.setElevation(child, STICKY_ELEVATION.px(child.context).toFloat())
                if (shouldElevate) {
                    child.elevate(0f)
                }
            }
            stickyParent.removeView(sticky)
            sticky.apply {
                // Reset because the view stays cached in stickies and is reused on the next
                // attach.
                translationY = 0f
                ViewCompat.setElevation(this, 0f)
            }
        }
    }

    companion object {
        /**
         * 15 dp, converted to pixels against a view's context where it is used.
         */
        val STICKY_ELEVATION: Dimension = dp(15)
    }
}
