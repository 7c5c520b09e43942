/*
 * Small helpers that attach scroll listeners and snap helpers to lists.
 */
package app.events

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.galtezo.core.recyclerview.XRecyclerView

fun RecyclerView.addScrollListener(listener: RecyclerView.OnScrollListener) {
    this.addOnScrollListener(listener)
}

fun XRecyclerView.attachHelper(helper: SnapHelper) {
    try {
        // SnapHelper throws IllegalStateException when the list already has a fling listener, for
        // example from an earlier attach.
        helper.attachToRecyclerView(this)
    } catch (e: Exception) {
        // Failures while attaching are ignored
    }
}
