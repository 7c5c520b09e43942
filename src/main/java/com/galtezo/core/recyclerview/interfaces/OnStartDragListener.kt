package com.galtezo.core.recyclerview.interfaces

import androidx.recyclerview.widget.RecyclerView

/**
 * Single-method callback; the given holder identifies the item view whose drag should start.
 */
interface OnStartDragListener {
    /**
     * Called when a view is requesting a start of a drag.
     *
     * @param viewHolder The holder of the view to drag.
     */
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder)
}
