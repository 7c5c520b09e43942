/*
 * A RecyclerView subclass that owns one ItemListAdapter, fixed at construction, and configures
 * itself from an ItemList handed to initialize. initialize runs setup (animator, one-time
 * decoration and caches, a layout manager chosen by layout type, touch listener, a posted item
 * swap, any pending state restore, swipe view ids), then stores the ItemList, attaches the swipe
 * helper and notifies weakly held change listeners. Attaching to the window adds the scroll
 * listener, data observer and swipe helper; detaching removes them and writes the scroll position
 * back into the current ItemList. Taps go to Clickable items and to the ItemList's onItemClick
 * callback.
 */
package com.galtezo.core.recyclerview

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.list.BindingViewHolder
import app.list.ItemList
import app.list.ItemListAdapter
import app.list.SpacingDecoration
import app.list.StyleIds
import app.recycler.ItemTouchActionListener
import app.recycler.RecyclerTouchListener
import app.recycler.StickyDataObserver
import app.recycler.SwipeActionCallback
import com.galtezo.core.XGridLayoutManager
import com.galtezo.core.XLinearLayoutManager
import com.galtezo.core.recyclerview.layoutmanagers.TileLayoutManager
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager
import java.lang.ref.WeakReference
import java.util.Collections
import ui.recyclerview.decoration.ChangeListener
import ui.recyclerview.decoration.Clickable
import ui.recyclerview.decoration.ItemLifecycle
import ui.recyclerview.decoration.ListItem
import com.galtezo.core.recyclerview.interfaces.StickyHeader

open class XRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Gates the one-time work in setup and forces the animator to be assigned on the first setup.
     */
    private var initialized = false
    /**
     * Holds a restore that arrived before any layout manager existed; setup replays it and clears
     * it.
     */
    private var savedState: Parcelable? = null
    /**
     * Read from style attributes, default 2; a value of zero or less turns prefetch off in linear
     * layout managers.
     */
    private var prefetchItemCount = 2

    /**
     * True whenever the scroll state is not idle; only updated while the listener from
     * attachScrollListener is installed.
     */
    val scrollingState = ObservableBoolean(false)

    //delegates
    private val xAdapter by lazy { createXAdapter(changeListeners) }
    /**
     * onItemDismiss only logs; onItemMove swaps the two entries in the adapter's list and always
     * reports the move as accepted.
     */
    private val itemTouchCallback by lazy { SwipeActionCallback(object : ItemTouchActionListener {
        override fun onItemDismiss(pos: Int) {
                log("onItemDismiss pos:" + pos)
            }

        override fun onItemMove(from: Int, to: Int): Boolean {
                log("onItemMove pos:$from -> pos:$to")
                Collections.swap(getAdapter().getItems(), from, to)
            return true
        }
    })}
    private val itemTouchHelper by lazy { ItemTouchHelper(itemTouchCallback) }
    private val itemActionListener: RecyclerTouchListener.OnItemClickListener by lazy {
        object : RecyclerTouchListener.SimpleOnItemClickListener() {
            override fun onItemClick(view: View?, position: Int) {
                // Ignores taps that did not resolve to an adapter position.
                if (position == RecyclerView.NO_POSITION) return

                val objects = getAdapter().getItems()
                // The size check skips a position that is past the end of the current list.
                if (objects.size > position && objects[position] is Clickable) {
                    (objects[position] as Clickable).onClick()
                }
                // Reads recyclerData at tap time, so the callback from the latest initialize is
                // used; it runs even when the item is not Clickable or the position is out of
                // range.
                recyclerData.onItemClick?.invoke(position)
            }
        }
    }
    private val itemTouchListener by lazy { RecyclerTouchListener(this, itemActionListener) }

    override fun getAdapter(): ItemListAdapter = this.xAdapter

    /**
     * Starts as an empty ItemList until initialize replaces it; swipe ids, scrollToInserted and
     * the click callback are read from here.
     */
    private var recyclerData = ItemList(ObservableArrayList())


    //decorations
    private val accentHelper = StickyDataObserver(this)

    // Weakly held listeners notified after initialization and layout changes.
    private val changeListeners = ArrayList<WeakReference<ChangeListener>>()

    var accentColor: Int = Color.GRAY
        set(value) {
            field = value
            accentHelper.resetFastScroll()
        }

    /**
     * Attributes are read before the adapter is set; accentHelper is registered once and never
     * unregistered in this class.
     */
    init {
        readStyleAttributes(attrs, defStyleAttr)
        super.setAdapter(xAdapter)
        getAdapter().registerAdapterDataObserver(accentHelper)
    }

    private fun readStyleAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        // defStyleRes is 0; the typed array is recycled even if reading fails.
        context.obtainStyledAttributes(attrs, StyleIds.styleAttrs, defStyleAttr, 0).apply {
            try {
                prefetchItemCount = getInt(StyleIds.defaultIndex, 2)
            } finally {
                recycle()
            }
        }
    }

    /**
     * The adapter set through super in init is the only one; any later call throws.
     */
    override fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        throw UnsupportedOperationException("XRecyclerAdapter already set and cannot be changed")
    }

    /**
     * Each call adds a new listener; onDetachedFromWindow clears all scroll listeners, so repeated
     * attach and detach do not stack them, but listeners added from outside are cleared too.
     */
    private fun attachScrollListener() {
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                scrollingState.set(newState != SCROLL_STATE_IDLE)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                recyclerView.getChildAt(0)?.let {
                    val holder = recyclerView.getChildViewHolder(it)
                    val item = (holder as? BindingViewHolder<*>)?.item
                    // The return leaves onScrolled, so only a sticky header in the first child is
                    // moved.
                    if (item !is StickyHeader || !item.isSticky) return
                    // Moves the header at half the scroll speed, e.g. a top of -40 gives a
                    // translationY of 20.
                    it.translationY = (-it.top) / 2f
                }
            }
        })
    }

    private fun notifyChangeListeners() {
        // Listeners already collected are skipped by get() returning null.
        changeListeners.forEach { it.get()?.onChanged() }
    }

    private fun saveScrollPosition() {
        // Only LinearLayoutManager types can report the first visible item; any other layout
        // stores 0.
        layoutManager.let {
            if (it is LinearLayoutManager) {
                recyclerData.scrollPosition = it.findFirstVisibleItemPosition()
            } else {
                recyclerData.scrollPosition = 0
            }
        }
        recyclerData.scrollOffsetX = computeHorizontalScrollOffset()
        recyclerData.scrollOffsetY = computeVerticalScrollOffset()
    }

    private fun setup(e: ItemList) {
        // Removed first so the add further down never registers it twice across repeated setups.
        removeOnItemTouchListener(itemTouchListener)
        // After the first run the animator changes only when animateItems toggles between null and
        // DefaultItemAnimator; any other animator is kept.
        if (!initialized || (itemAnimator == null && e.animateItems) ||
                itemAnimator is DefaultItemAnimator && !e.animateItems) {
            itemAnimator = if (e.animateItems) DefaultItemAnimator() else null
        }
        if (!initialized) {
            addItemDecoration(SpacingDecoration())
            setDrawingCacheEnabled(true)
            setItemViewCacheSize(20)
            drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
            initialized = true
        }

        // recyclerData still holds the previous ItemList here, because initialize assigns it after
        // setup; a new layout manager is built only when none exists or the type changed.
        if(layoutManager == null || e.layoutType != recyclerData.layoutType) {
            layoutManager = createLayoutManager(e)
        }

        (layoutManager as? XLinearLayoutManager)?.scrollingEnabled = e.scrollingEnabled
        setHasFixedSize(e.hasFixedSize)

        addOnItemTouchListener(itemTouchListener)

        // Posted to run on a later pass of the message queue; the cast throws inside that runnable
        // if items is not an ObservableList.
        post { xAdapter.setItems(e.items as ObservableList<ListItem>) }

        if (savedState != null) {
            // Posted after the item swap, so it runs after the items are in place.
            post {
                onRestoreInstanceState(savedState)
                savedState = null
            }
        }

        itemTouchCallback.setSwipeableViewId(e.swipeableViewId)
        itemTouchCallback.setLeftViewId(e.leftViewId)
        itemTouchCallback.setRightViewId(e.rightViewId)
        itemTouchCallback.setSwipeThreshold(e.swipeThreshold)
    }

    fun attachItemTouchHelper() {
        // Reads recyclerData, so it only does anything once initialize has stored an ItemList with
        // a nonzero swipeable view id.
        if (recyclerData.swipeableViewId != 0)
            itemTouchHelper.attachToRecyclerView(this)
    }

    open fun createXAdapter(changeListener: ArrayList<WeakReference<ChangeListener>>): ItemListAdapter {
        // Passes the view's own changeListeners list to the adapter.
        return ItemListAdapter(ObservableArrayList(), changeListeners)
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        log("ScrollState => $state")
    }

    open fun createLayoutManager(data: ItemList): RecyclerView.LayoutManager {
        // Maps each LayoutType to a manager; the vertical bottom-stacked and horizontal RTL
        // variants pass true for reverse layout.
        val result = when(data.layoutType) {
            LayoutType.TILE_LAYOUT -> TileLayoutManager(this.context, RecyclerView.VERTICAL, data.spanCount)
            LayoutType.GRID_LAYOUT -> {
                XGridLayoutManager(this.context, data.spanCount).apply {
                    if (data.fullWidthHeader) {
                        setSpanSizeLookup(HeaderSpanSizeLookup(data))
                    }
                }
            }
            LayoutType.FLOW_LAYOUT -> FlowLayoutManager().apply { setAutoMeasureEnabled(true) }
            LayoutType.LINEAR_LAYOUT_VERTICAL -> XLinearLayoutManager(this.context, RecyclerView.VERTICAL, false, data.smoothScrollEnabled)
            LayoutType.LINEAR_LAYOUT_VERTICAL_BOTTOM_STACKED -> XLinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, true, data.smoothScrollEnabled)
            LayoutType.LINEAR_LAYOUT_HORIZONTAL -> XLinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false, data.smoothScrollEnabled)
            LayoutType.LINEAR_LAYOUT_HORIZONTAL_RTL -> XLinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, true, data.smoothScrollEnabled)
        }

        // Any result that is a LinearLayoutManager gets smooth scrollbars, stackFromEnd from
        // scrollToInserted, and the prefetch count, e.g. 2 enables prefetch of 2 items.
        if (result is LinearLayoutManager) {
            result.isSmoothScrollbarEnabled = true
            result.stackFromEnd = data.scrollToInserted
            result.isItemPrefetchEnabled = prefetchItemCount > 0
            result.initialPrefetchItemCount = prefetchItemCount
        }

        return result
    }

    private fun log(msg: String) {
        // Debug output is disabled.
    }

    fun detachItemTouchHelper() {
        if(recyclerData.swipeableViewId != 0)
            itemTouchHelper.attachToRecyclerView(null)
    }

    /**
     * Order matters: setup compares against the old data, then the new data is stored so
     * attachItemTouchHelper and listeners see it.
     */
    fun initialize(recyclerData: ItemList) {
        log( "Initializing with data: $recyclerData")
        setup(recyclerData)
        this.recyclerData = recyclerData
        attachItemTouchHelper()
        notifyChangeListeners()
    }
    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        log("fling $velocityX $velocityY")
        return super.fling(velocityX, velocityY)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        log("onAttachedToWindow")
        setRecyclerListener {
            log("Recycling item pos:${it.bindingAdapterPosition} id:${it.itemId} laypos:${it.layoutPosition}")
        }
        attachScrollListener()
        attachItemTouchHelper()
        accentHelper.showFastScroll()
        // Paired with the unregister in onDetachedFromWindow so each attach holds one
        // registration.
        getAdapter().registerAdapterDataObserver(dataObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        log("onDetachedFromWindow")
        setRecyclerListener(null)
        accentHelper.resetDecorations()
        getAdapter().unregisterAdapterDataObserver(dataObserver)
        // Marks every item implementing ItemLifecycle as detached.
        getAdapter().getItems().forEach { (it as? ItemLifecycle)?.setAttached(false) }
        detachItemTouchHelper()
        clearOnScrollListeners()
        // Runs after the listeners are cleared and stores into whatever ItemList is current.
        saveScrollPosition()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Listeners hear only about layouts whose bounds changed.
        when (changed) {
            true -> notifyChangeListeners()
            false -> Unit
        }
        log("Laying out to pos:[$l,$t] size:[${(r - l)}, ${(b - t)}]")
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        super.onRestoreInstanceState(state)
        // Without a layout manager the state is kept for setup to apply later.
        if(layoutManager == null) savedState = state
    }

    private var dataObserver = object: RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            // With scrollToInserted, an insert of 3 items at position 10 posts a scroll to 10; the
            // no-argument Handler binds to the calling thread's looper.
            if(recyclerData.scrollToInserted) {
                Handler().post { scrollToPosition(positionStart)}
            }
        }
    }

    override fun toString(): String {
        // Shows the tag, or nothing, and the hash code in hex.
        return "[${this.tag ?: ""} (${hashCode().toString(16)})]"
    }

    // Lets the first item span the full row, all others take a single span.
    class HeaderSpanSizeLookup(private val itemList: ItemList): GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return when (position) {
                // The first item takes every span; with a spanCount of 3, item 0 fills a row and
                // the rest sit three to a row.
                0 -> itemList.spanCount
                else -> 1
            }
        }
    }
}
