/*
 * A LinearLayoutManager that retries failed layout passes on the shared handler, lets callers
 * switch scrolling off, and substitutes a fallback for zero extra layout space. With
 * childSizeCorrection on, onLayoutCompleted records each child's height by adapter position.
 * computeVerticalScrollOffset then adds up those heights for every position above the first
 * visible item. A position that has never been laid out counts as zero height.
 */
package com.galtezo.core

import android.content.Context
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recycler.Handlers
import com.galtezo.core.recyclerview.interfaces.dp as ofDp

@Suppress("LeakingThis")
open class XLinearLayoutManager(context: Context,
                                 orientation: Int,
                                 reverseLayout: Boolean,
                                 private val childSizeCorrection: Boolean,
                                 var scrollingEnabled : Boolean = true)
    : LinearLayoutManager(context, orientation, reverseLayout) {

    private val fallbackSpan = ofDp(0).px(context)
    private var layoutRetries = 0
    private val maxRetries = 2
    /**
     * Maps adapter position to the last recorded height in pixels. Entries are overwritten on each
     * completed layout and never removed.
     */
    private val childHeights = mutableMapOf<Int, Int>()

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
            layoutRetries = 0
        } catch (e: IndexOutOfBoundsException) {
            Log.i(XLinearLayoutManager::class.java.simpleName, "Inconsistency in onLayoutChildren #${layoutRetries}, retrying")
            if (layoutRetries++ > maxRetries) {
                throw e
            }
            // retry the layout later on the handler
            Handlers.handler().post { onLayoutChildren(recycler, state) }
        }
    }

    // child size correction: remember the height of each laid out child
    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        if (!childSizeCorrection)
            return
        // Only children currently attached are visited, so the map grows as the user scrolls new
        // positions into view.
        for (i in 0 until childCount) {
            val child: View? = getChildAt(i)
            if (child != null) {
                childHeights[getPosition(child)] = child.height
            }
        }
    }

    override fun onMeasure(recycler: RecyclerView.Recycler, state: RecyclerView.State, widthSpec: Int, heightSpec: Int) {
        super.onMeasure(recycler, state, widthSpec, heightSpec)
    }

    /**
     * Both the orientation and scrollingEnabled must allow the scroll. Because scrollingEnabled is
     * a public var, it can be toggled at any time.
     */
    override fun canScrollVertically() = super.canScrollVertically() && scrollingEnabled

    override fun canScrollHorizontally() = super.canScrollHorizontally() && scrollingEnabled

    // use the fallback when getExtraLayoutSpace() reports 0
    override fun getExtraLayoutSpace(state: RecyclerView.State?) = super.getExtraLayoutSpace(state).let  {
        if (it == 0) fallbackSpan else it
    }

    // method overrides for childSizeCorrection (dynamic height)

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        if (!childSizeCorrection) {
            return super.computeVerticalScrollOffset(state)
        }
        if (childCount == 0) {
            return 0
        }
        val firstVisiblePosition = findFirstVisibleItemPosition()
        val firstVisibleItemView = findViewByPosition(firstVisiblePosition)
        if (firstVisibleItemView != null) {
            // correct offset if first view is not completely visible
            var offset = -firstVisibleItemView.y.toInt()
            // Example: recorded heights 100, 120 and 80 for positions 0 to 2, with position 3
            // first visible at y = -40, give 40 + 100 + 120 + 80 = 340.
            for (i in 0 until firstVisiblePosition)
                offset += childHeights[i] ?: 0
            return offset
        }
        // Returns 0 when no view is attached at the first visible position.
        return 0
    }

}
