/*
 * Declares two hooks, one given the view holder and an action state and one with no arguments.
 */
package com.galtezo.core.recyclerview.helper

import androidx.recyclerview.widget.RecyclerView

interface ItemTouchHelperViewHolder {
    fun onDragStarted(viewHolder: RecyclerView.ViewHolder, actionState: Int)
    fun onDragFinished()
}
