/*
 * Links a FastScroller found next to the list to that list when attached, and fills in the
 * scroller's handle and bubble colors with the list's accent color. Detaching only drops the
 * reference, so a later refresh does nothing.
 */
package com.galtezo.core.recyclerview.helper

import android.view.ViewGroup
import com.futuremind.recyclerviewfastscroll.FastScroller
import com.galtezo.core.recyclerview.XRecyclerView

class FastScrollHelper(parent: XRecyclerView): SimpleXRecyclerHelper(parent) {
    companion object {
        private const val TAG_FASTSCROLLER = "fastscroller"
    }

    private var fastScroller: FastScroller? = null

    override fun performAttach() {
        fastScroller = (parent.parent as? ViewGroup)?.findViewWithTag<FastScroller>(TAG_FASTSCROLLER)
        fastScroller?.setRecyclerView(parent)
        refresh()
    }

    override fun performDetach() {
        fastScroller = null
    }

    fun refresh() {
        val accentColor = parent.accentColor
        fastScroller?.apply {
            // Only a color still at -1 is replaced, so any other value set earlier is kept.
            if(handleColor == -1) handleColor = accentColor
            if(bubbleColor == -1) bubbleColor = accentColor
        }
    }
}
