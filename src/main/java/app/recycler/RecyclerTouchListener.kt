/*
 * Turns touches on RecyclerView items into press, click and long-press callbacks, each given the
 * child under the finger and its adapter position. A GestureDetector built in init recognizes the
 * gestures. onInterceptTouchEvent feeds it events that land on a child and reports a click when
 * the detector returns true. Press and long-press arrive through the detector's own callbacks.
 * Because interception always returns false, the RecyclerView keeps handling scrolling itself.
 */
package app.recycler

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RecyclerTouchListener(
    recyclerView: RecyclerView,
    val listener: OnItemClickListener?
) : RecyclerView.OnItemTouchListener {

    private val gestureDetector: GestureDetector

    interface OnItemClickListener {
        fun onItemPress(view: View?, position: Int)

        fun onItemClick(view: View?, position: Int)

        fun onItemLongPress(view: View?, position: Int)
    }

    /**
     * Leaves press and long-press as no-ops so a subclass only has to implement onItemClick.
     */
    abstract class SimpleOnItemClickListener : OnItemClickListener {
        override fun onItemPress(view: View?, position: Int) {

        }

        override fun onItemLongPress(view: View?, position: Int) {

        }
    }

    init {

        val context = recyclerView.context
        // The detector is built with the application context rather than the view's context.
        val applicationContext = context.applicationContext


        gestureDetector =
            GestureDetector(applicationContext, object : GestureDetector.SimpleOnGestureListener() {

                // Returning true makes the detector report the tap-up event as handled, which is
                // what triggers onItemClick in onInterceptTouchEvent.
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    return true
                }

                override fun onLongPress(e: MotionEvent) {
                    val child = recyclerView.findChildViewUnder(e.x, e.y)
                    if (child != null) {
                        // The position may be RecyclerView.NO_POSITION (-1) while adapter updates
                        // are pending; it is passed on as is.
                        val position = recyclerView.getChildAdapterPosition(child)
                        if (listener != null) {
                            listener.onItemLongPress(child, position)
                        }
                    }
                }

                override fun onShowPress(e: MotionEvent) {
                    val child = recyclerView.findChildViewUnder(e.x, e.y)
                    if (child != null) {
                        val position = recyclerView.getChildAdapterPosition(child)
                        if (listener != null) {
                            listener.onItemPress(child, position)
                        }
                    }
                }
            })
    }

    override fun onInterceptTouchEvent(view: RecyclerView, e: MotionEvent): Boolean {
        val child = view.findChildViewUnder(e.x, e.y)
        if (child != null) {
            val position = view.getChildAdapterPosition(child)
            // The detector is fed only when a child is under the touch and a listener exists,
            // because of short-circuiting; events over gaps never reach it.
            if (listener != null && gestureDetector.onTouchEvent(e)) {
                listener.onItemClick(child, position)
            }
        }
        // Always false, so the RecyclerView never hands the gesture to onTouchEvent and keeps its
        // normal scrolling.
        return false
    }

    override fun onTouchEvent(view: RecyclerView, motionEvent: MotionEvent) {

    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

    }

}
