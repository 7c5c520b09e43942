/*
 * Pins a floating copy of the nearest Sticky list row above an XRecyclerView by adding it to the
 * list's parent ViewGroup. Copies are inflated through data binding once per item and cached, and
 * stickyView holds the one shown now. The scroll listener slides, swaps and elevates the copy as
 * sticky rows reach the top edge. The layout listener, only while the list is idle, picks the copy
 * for the first visible row. onAttach must run before any copy is pinned, because it sets
 * stickyParent, which the add and remove paths use.
 */
package app.recycler

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.list.BindingViewHolder
import app.list.ItemListAdapter
import ui.recyclerview.decoration.ListItem
import app.model.Sticky
import com.galtezo.core.recyclerview.interfaces.dp as ofDp
import com.galtezo.core.recyclerview.XRecyclerView
import view.util.children

class StickyHeader(parent: XRecyclerView) : ViewAttachmentHelper(parent) {

    companion object {
        private val defaultStyle = ofDp(15)
        /**
         * Elevation given to a pinned copy, converted to pixels with px(context) wherever it is
         * used.
         */
        val style get() = defaultStyle
    }

    private var stickyView: View? = null
    /**
     * Set in onAttach; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var stickyParent: ViewGroup
    /**
     * Because the same item always yields the same cached root, the scroll code can compare
     * stickyView with inflateStickyView(...) by identity.
     */
    private val bindings = mutableMapOf<ListItem, ViewDataBinding>()
    private val layoutListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        scheduleStickyUpdate()
        // isRunning with a listener calls back when running animations end, so the sticky update
        // runs again after items settle.
        parent.itemAnimator?.isRunning(
            object : RecyclerView.ItemAnimator.ItemAnimatorFinishedListener {
                override fun onAnimationsFinished() {
                    scheduleStickyUpdate()
                }
            }
        )
    }
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(parent: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(parent, dx, dy)
            // Only visible rows bound to a Sticky item whose isSticky is true are handled.
            parent.children().asSequence().filter {
                ((parent.getChildViewHolder(it) as? BindingViewHolder<*>)?.item as? Sticky)?.isSticky == true
            }.forEach { newSticky ->
                val item = (parent.getChildViewHolder(newSticky) as? BindingViewHolder<*>)?.item!!
                // This is 0 when nothing is pinned, so a row must then reach the very top to
                // count.
                val stickyHeight = stickyView?.measuredHeight ?: 0

                val elevate = (item as Sticky).elevateIfSticked
                // The row is touching the pinned copy's bottom. For example, with a 48 px copy and
                // the row at y 30, the old copy moves to translationY -18 and is pushed up.
                if (newSticky.y <= stickyHeight) {
                    // Move the previous sticky item out of the way
                    if (stickyView != inflateStickyView(newSticky, item)) {
                        stickyView?.translationY = newSticky.y - stickyView!!.measuredHeight
                    }

                    // We have scrolled so far up, that this item is now the next sticky item
                    if (newSticky.y <= 0 && stickyView != inflateStickyView(newSticky, item)) {
                        newSticky.post { newSticky.visibility = View.INVISIBLE }
                        inflateStickyView(newSticky, item)!!.attachStickyView(elevate)
                    }

                    // The sticky item has just crossed the top border
                    if (newSticky.top > 0 && newSticky.y < stickyHeight && parent.isAnimating) {
                        newSticky.scheduleScrollSettle()
                    }
                }

                // The sticky item has crossed the top border
                if (newSticky.y > 0 && stickyView == inflateStickyView(newSticky, item)) {
                    newSticky.post { newSticky.visibility = View.VISIBLE }
                    stickyView?.detachStickyView(newSticky, elevate)
                    stickyView = findStickyViewFor(item)
                    stickyView?.let { next ->
                        next.attachStickyView(elevate)
                        next.translationY = newSticky.y - next.measuredHeight
                    }
                }

                // This item is below the sticky view, so the sticky view goes back to its resting place
                else if (newSticky.y > stickyHeight) {
                    // No sticky row is pressing on the copy, so it returns to its resting offset.
                    stickyView?.translationY = 0f
                }
            }
        }
    }

    override fun onAttach() {
        // Copies are added to this parent, so the cast fails if the list's parent is not a
        // ViewGroup.
        stickyParent = parent.parent as ViewGroup
        parent.addOnScrollListener(scrollListener)
        parent.addOnLayoutChangeListener(layoutListener)
    }

    override fun onDetach() {
        parent.removeOnScrollListener(scrollListener)
        parent.removeOnLayoutChangeListener(layoutListener)
        // Removes the pinned copy without re-elevating any row.
        stickyView?.detachStickyView(view = null, isSticky = false)
    }

    private fun View.scheduleScrollSettle() {
        postOnAnimation(ScrollSettleRunnable(this))
    }

    /**
     * Posts itself again every animation frame until the view's y is no longer negative, then
     * shows the row and removes the pinned copy.
     */
    inner class ScrollSettleRunnable(val view: View) : Runnable {
        override fun run() {
            if (view.y >= 0) {
                view.post { view.visibility = View.VISIBLE }
                stickyView?.detachStickyView(view, isSticky = false)
                view.removeCallbacks(this)
            } else {
                view.postOnAnimation(this)
            }
        }
    }

    private fun View.attachStickyView(isSticky: Boolean = true) {
        // isAttachedToWindow needs KitKat, so nothing is pinned below it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return
        // Only one copy is shown at a time, so any other pinned copy is removed first.
        if (this != stickyView) {
            stickyView?.detachStickyView(view = null, isSticky = false)
        }
        // Adding is posted, so attachment is checked again inside the post. The elevation
        // animation runs only on this add path.
        if (!isAttachedToWindow) {
            this@StickyHeader.parent.post {
                if (!isAttachedToWindow) {
                    stickyParent.addView(this)
                }
                if (isSticky) {
                    elevate(style.px(context).toFloat())
                }
            }
        }
        // The offset and stickyView are set at once, before the posted add takes effect.
        translationY = 0f
        stickyView = this
    }

    /**
     * When scrolling up, the item's own copy is returned if it is sticky. Otherwise the last
     * sticky item strictly before the item is used. For example, in [S0, a, b, S3, c], c at 4
     * searches subList(0, 4) and finds S3. An item at 0, or an unknown position, gives null.
     */
    private fun findStickyViewFor(item: ListItem, isScrollingUp: Boolean = false): View? {
        if (isScrollingUp && item is Sticky && item.isSticky) {
            return inflateStickyView(null, item)
        }

        // Search for item
        val adapter = parent.adapter as ItemListAdapter
        val items = adapter.getItems()
        // An item missing from the list falls back to the first visible row's adapter position, or
        // stays -1 when there is none.
        val itemPosition = items.indexOf(item).let { pos ->
            if (pos == -1) {
                // The item is not in the list, so start from the first visible view
                findFirstVisibleView()?.let {
                    parent.getChildAdapterPosition(it)
                } ?: pos
            } else pos
        }

        // Search for the closest sticky item above it
        val potentialStickyItems = if (items.isNotEmpty() && itemPosition >= 0) {
            items.subList(0, itemPosition)
        } else null
        val stickyItem = potentialStickyItems?.findLast { (it as? Sticky)?.isSticky == true }
        val stickyView = stickyItem?.let {
            inflateStickyView(null, it)
        }
        return stickyView
    }

    private fun findFirstVisibleView(): View? {
        val layoutManager = parent.layoutManager as? LinearLayoutManager
        // -1 means no visible item.
        return if (layoutManager?.findFirstVisibleItemPosition() != null && layoutManager.findFirstVisibleItemPosition() != -1) {
            layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition())
        } else {
            null
        }
    }

    private fun View.findStickyItem(): ListItem? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isAttachedToWindow) {
            val viewHolder = this@StickyHeader.parent.getChildViewHolder(this)
            (viewHolder as? BindingViewHolder<*>)?.item
        } else {
            null
        }
    }

    /**
     * Inflates item.layoutId with item bound to bindVar and copies the row's margins, or uses
     * MATCH_PARENT by WRAP_CONTENT with no row. It then measures at the list's exact width and
     * unbounded height, so measuredHeight is valid for the offset maths before any layout.
     * Non-sticky items give null.
     */
    private fun inflateStickyView(view: View?, item: ListItem): View? {
        bindings[item]?.root?.let { return it }

        if (item is Sticky && item.isSticky) {
            val binding = DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context), item.layoutId, parent.parent as ViewGroup?, false
            ).apply {
                setVariable(item.bindVar, item)
                executePendingBindings()
            }
            binding.root.layoutParams = ViewGroup.MarginLayoutParams(
                view?.layoutParams as? ViewGroup.MarginLayoutParams ?: ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            binding.root.measure(
                View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            bindings[item] = binding
            return binding.root
        } else {
            return null
        }
    }

    private fun scheduleStickyUpdate() {
        // Skipped while scrolling or animating, because the scroll listener covers those frames.
        if (parent.scrollState != RecyclerView.SCROLL_STATE_IDLE || parent.isAnimating) {
            return
        }
        parent.post {
            if (parent.childCount == 0) return@post
            findFirstVisibleView()?.findStickyItem()?.let { item ->
                findStickyViewFor(item, isScrollingUp = true)
                    ?.let { view ->
                        view.attachStickyView()
                        // A zero-delta scroll pass positions the newly pinned copy against the
                        // visible rows.
                        scrollListener.onScrolled(parent, 0, 0)
                    } ?: run {
                    // No sticky item lies at or above the first visible row, so the current copy
                    // is removed.
                    stickyView?.detachStickyView(view = null, isSticky = true)
                }
            }
        }

    }

    /**
     * The receiver is the copy to remove, and null does nothing. When the real row is given, it is
     * set to the sticky elevation and, if isSticky, animated down to 0. All of this is posted to
     * the list.
     */
    fun View?.detachStickyView(view: View?, isSticky: Boolean) {
        this?.let { detachedView ->
            this@StickyHeader.parent.post {
                view?.run {
                    style.px(view.context).toFloat().let { pixels ->
                        ViewCompat.setElevation(view, pixels)
                        if (isSticky) {
                            elevate(0f)
                        }
                    }
                }
                stickyParent.removeView(detachedView)
                detachedView.translationY = 0f
                ViewCompat.setElevation(detachedView, 0f)
            }
        }
    }
}
