/*
 * ViewPager that, on each intercepted touch, asks an EndOfListTouchInterceptor whether to keep the
 * gesture and tells its parent not to intercept when it does. The interceptor's check is true when
 * the pager cannot scroll any further in one direction.
 */
package de.renmezo.galileo.util.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import de.renmezo.galileo.util.ViewPager
import app.touch.EndOfListTouchInterceptor
import app.touch.ScrollStateListener

class NoSwipeThroughViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {
    private val touchInterceptor = EndOfListTouchInterceptor(this::isAtEndOfItems)
    var scrollStateListener: ScrollStateListener? = null

    init {
        addOnPageChangeListener(
                SwipeLockPageListener(this)
        )
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        val intercept = touchInterceptor.shouldIntercept(event)
        // A false result lets the parent intercept this gesture again.
        parent.requestDisallowInterceptTouchEvent(intercept)
        return super.onInterceptTouchEvent(event)
    }

    /**
     * True at either end, for example on the first page, where scrolling left is impossible.
     */
    private fun isAtEndOfItems(): Boolean = !canScrollHorizontally(-1) || !canScrollHorizontally(1)

    fun setScrolling(scrolling: Boolean) {
        // Only forwards the value; nothing happens when no listener is set.
        scrollStateListener?.onScrollStateChanged(scrolling)
    }
}
