/*
 * Finds a FastScroller tagged "fastscroller" among the recycler's parent's views, binds it to the
 * recycler on attach, tints it, and drops the reference on detach.
 */
package app.recycler

import android.graphics.Color
import android.view.ViewGroup
import com.futuremind.recyclerviewfastscroll.FastScroller
import com.galtezo.core.recyclerview.XRecyclerView

class FastScrollerAttacher(parent: XRecyclerView) : ViewAttachmentHelper(parent) {

    companion object FastScrollerMarker {
    }

    private var fastScroller: FastScroller? = null

    override fun onAttach() {
        fastScroller = (parent.parent as? ViewGroup)?.findViewWithTag("fastscroller")

        fastScroller?.setRecyclerView(parent)
        applyAccentColor()
    }

    override fun onDetach() {
        fastScroller = null
    }

    fun applyAccentColor() {
        val accentColor = parent.accentColor

        fastScroller?.let {
            // Only colors still white are replaced, so an explicitly set non-white handle or
            // bubble color survives every later call.
            if (it.handleColor == Color.WHITE) {
                it.handleColor = accentColor
            }

            if (it.bubbleColor == Color.WHITE) {
                it.bubbleColor = accentColor
            }
        }
    }
}
