/*
 * Data binding adapters that configure RecyclerViews and scroll containers from layout attributes.
 * recyclerData turns a RecyclerData into an ItemList for XRecyclerView.initialize. scrollOffset is
 * a two-way binding: the setter applies an offset once per view, the inverse adapter reads the
 * offset along the list's axis, and scrollOffsetAttrChanged reports each scroll so the value is
 * read again.
 */
package com.galtezo.core.recyclerview

import android.os.Build
import android.util.Log
import android.view.View
import android.widget.AbsListView
import android.widget.EdgeEffect
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.list.ItemList
import java.lang.reflect.Method

@BindingAdapter("recyclerData")
fun setRecyclerData(recyclerView: XRecyclerView, oldData: RecyclerData?, data: RecyclerData) {
    // Reinitializes only when the new data differs by data-class equality, so rebinding an equal
    // RecyclerData keeps the current list.
    if (data != oldData){
        recyclerView.initialize(data.run {
            // autoScroll maps to scrollToInserted, and firstDisplayedItem maps to the initial
            // scroll position.
            ItemList(items, layoutType, columnCount, onClick, animationsEnabled, childSizeCorrection, firstItemIsHeader,
                scrollingEnabled, scrollToInserted = autoScroll, swipeableViewId = swipeableViewId, leftViewId = swipeLeftViewId,
                rightViewId = swipeRightViewId, swipeThreshold = swipeThreshold, scrollPosition = firstDisplayedItem)
        })
    }
}

@BindingAdapter("scrollTo")
fun setRecyclerViewItemPosition(view: RecyclerView, position: Int) {
    // A negative position, such as -1, leaves the list where it is.
    if (position <0) return
    val scroller = object : LinearSmoothScroller(view.context) {
        override fun getVerticalSnapPreference(): Int = SNAP_TO_START
        override fun getHorizontalSnapPreference(): Int = SNAP_TO_START
    }
    scroller.targetPosition = position
    view.layoutManager?.startSmoothScroll(scroller)
}

@BindingAdapter("onScrolled")
fun setRecyclerViewScrollListener(view: RecyclerView, listener: RecyclerView.OnScrollListener) {
    view.addOnScrollListener(listener)
}

@BindingAdapter("nestedScrollingEnabled")
fun setNestedScrolling(view: RecyclerView, enabled: Boolean) {
    view.isNestedScrollingEnabled = enabled
}

@BindingAdapter("overscrollColor")
fun setOverscrollColor(view: View, color: Int) {
    if (view is RecyclerView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            view.edgeEffectFactory = object : RecyclerView.EdgeEffectFactory() {
                override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {
                    return EdgeEffect(view.context).apply { this.color = color }
                }
            }
        }

        (view as? XRecyclerView)?.accentColor = color
    } else {
        // Views of any other type are left unchanged. The chosen class is where the glow fields
        // are looked up.
        val clazz: Class<*> = when (view){
            is NestedScrollView -> NestedScrollView::class.java
            is ScrollView -> ScrollView::class.java
            is AbsListView -> AbsListView::class.java
            else -> return
        }

        if (view is NestedScrollView) {
            try {
                // Invoked by reflection before the glow fields are read; any failure is only
                // logged.
                val method: Method = clazz.getDeclaredMethod("ensureGlows")
                method.isAccessible = true
                method.invoke(view)
            }catch (e: Exception){
                Log.w("RecyclerViewBindings", "cannot set overscroll color")
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Only the top and bottom glows are recoloured. A missing field is logged, and a null
            // glow is skipped.
            for (fieldName in arrayOf( "mEdgeGlowTop", "mEdgeGlowBottom" )){
                try {
                    val field = clazz.getDeclaredField(fieldName)
                    field.isAccessible = true
                    val glow = field.get(view) as EdgeEffect?
                    glow?.color = color
                }catch (e: Exception){
                    Log.w("RecyclerViewBindings", "cannot set overscroll color")
                }
            }
        }
    }
}

@BindingAdapter("scrollOffset")
fun RecyclerView.setScrollOffset(offset: Int) {
    // A view tag marks the offset as applied, so later binding updates never scroll again.
    val scrollSet = getTag(R.id.scroll_offset_set) as? Boolean ?: false
    if (!scrollSet) {
        val isHorizontal = when (layoutManager) {
            is LinearLayoutManager -> (layoutManager as LinearLayoutManager).orientation == RecyclerView.HORIZONTAL
            else -> false
        }
        // Resets to the start so that scrollBy moves exactly offset pixels from position 0.
        scrollToPosition(0)

        // Posted so the scroll runs after the reset. The other axis gets the view's own scroll, so
        // offset 300 on a vertical list scrolls by (scrollX, 300).
        post(object : Runnable {
            override fun run() {
                scrollBy(
                    if (isHorizontal) offset else this@setScrollOffset.scrollX,
                    if (isHorizontal) this@setScrollOffset.scrollY else offset
                )
            }
        })

        setTag(R.id.scroll_offset_set, true)
    }
}

@InverseBindingAdapter(attribute = "scrollOffset")
fun RecyclerView.getScrollOffset() : Int {
    // Layout managers that are not linear are treated as vertical.
    return when (layoutManager) {
        is LinearLayoutManager -> {
            if ((layoutManager as LinearLayoutManager).orientation == RecyclerView.HORIZONTAL) {
                computeHorizontalScrollOffset()
            } else {
                computeVerticalScrollOffset()
            }
        }
        else -> computeVerticalScrollOffset()
    }
}

@BindingAdapter("scrollOffsetAttrChanged")
fun RecyclerView.listenForScrolls(listener: InverseBindingListener){
    addOnScrollListener(object : RecyclerView.OnScrollListener(){
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Fires on every scroll step, prompting the binding to call getScrollOffset.
            listener.onChange()
        }
    })
}
