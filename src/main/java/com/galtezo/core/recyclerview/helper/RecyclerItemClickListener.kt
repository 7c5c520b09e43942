/*
 * Turns touches on a RecyclerView into per-item callbacks by running a GestureDetector over the
 * events the list offers for interception. A tap reports onItemClick, a briefly held press reports
 * onItemPress, and a long press reports onItemLongClick. Each callback gets the child view under
 * the touch and its adapter position. Interception is always declined, so scrolling and child
 * views keep their own handling.
 */
package com.galtezo.core.recyclerview.helper

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galtezo.core.recyclerview.BindableViewHolder

class RecyclerItemClickListener(recyclerView: RecyclerView, val listener: RecyclerItemClickListener.OnItemActionListener?): RecyclerView.OnItemTouchListener {
    interface OnItemActionListener {
        fun onItemPress(view: View?, position: Int)
        fun onItemClick(view: View, position: Int)
        fun onItemLongClick(view: View?, position: Int)
        fun onItemDragged(viewHolder: BindableViewHolder<*>, fromPos: Int, target: BindableViewHolder<*>, toPos: Int)
    }

    /**
     * These are no-op defaults, so a subclass overrides only the callbacks it needs.
     */
    open class BaseOnItemActionListener: OnItemActionListener {
        override fun onItemPress(view: View?, position: Int) {}
        override fun onItemClick(view: View, position: Int) {}
        override fun onItemLongClick(view: View?, position: Int) {}
        override fun onItemDragged(viewHolder: BindableViewHolder<*>, fromPos: Int, target: BindableViewHolder<*>, toPos: Int) {}
    }

    private val gestureDetector: GestureDetector

    init {
        gestureDetector = GestureDetector(recyclerView.context.applicationContext, object: GestureDetector.SimpleOnGestureListener()  {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // Returning true makes gestureDetector.onTouchEvent report the tap, which is what
                // triggers onItemClick in onInterceptTouchEvent.
                return true
            }

            override fun onShowPress(e: MotionEvent) {
                // The position is passed on unchecked and can be RecyclerView.NO_POSITION for a
                // view that has no adapter position.
                recyclerView.findChildViewUnder(e.x, e.y)?.let { view -> recyclerView.getChildAdapterPosition(view).let { listener?.onItemPress(view, it) } }
            }

            override fun onLongPress(e: MotionEvent) {
                recyclerView.findChildViewUnder(e.x, e.y)?.let { view -> recyclerView.getChildAdapterPosition(view).let { listener?.onItemLongClick(view, it) } }
            }
        })
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // The detector is fed only while a child lies under the touch and a listener is set, so
        // events over empty space never reach it.
        rv.findChildViewUnder(e.x, e.y)?.let { view -> rv.getChildAdapterPosition(view).let { if(listener != null && gestureDetector.onTouchEvent(e)) listener?.onItemClick(view, it) } }
        return false
    }
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
