/*
 * Before each intercept check, hands the parent the interceptor's verdict for the event as its
 * disallow-intercept flag, then intercepts as XRecyclerView does.
 */
package de.renmezo.galileo.util.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import app.touch.EndOfListTouchInterceptor
import com.galtezo.core.recyclerview.XRecyclerView

/**
 * A horizontal list that keeps the gesture from its parent unless it cannot scroll further.
 */
class NoSwipeThroughXRecyclerView(context: Context, attrs: AttributeSet) : XRecyclerView(context, attrs) {
    private val touchInterceptor = EndOfListTouchInterceptor(this::isAtEndOfItems)

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        parent.requestDisallowInterceptTouchEvent(touchInterceptor.shouldIntercept(event))
        return super.onInterceptTouchEvent(event)
    }

    /**
     * True at either horizontal edge, so a list too short to scroll counts as at its end.
     */
    private fun isAtEndOfItems(): Boolean = !canScrollHorizontally(-1) || !canScrollHorizontally(1)
}
