/*
 * ViewPager whose swiping can be turned off, and which keeps some base-class exceptions from
 * escaping touch handling and page changes. canScroll gates both touch methods: when swiping is
 * off or the content can't move either way, events are neither intercepted nor consumed, so they
 * reach other views.
 */
package de.renmezo.galileo.util

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import app.content.ActivityUtils
import timber.log.Timber

open class ViewPager : androidx.viewpager.widget.ViewPager {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Indicates whether this ViewPager can be swiped or not.
     */
    var swipingEnabled: Boolean = true

    /**
     * Indicates whether this ViewPager content actually extends over the bounding box on at least
     * one edge.
     */
    val canScroll: Boolean
        get() = swipingEnabled && (canScrollHorizontally(1) || canScrollHorizontally(-1))

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (canScroll) {
            try {
                super.onInterceptTouchEvent(event)
            } catch (ex: IllegalArgumentException) {
                // An IllegalArgumentException from base interception is dropped and the event is
                // not intercepted.
                false
            }
        } else {
            false
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (canScroll) {
            try {
                super.onTouchEvent(event)
            } catch (ex: IllegalStateException) {
                Timber.w(ex,"IS may be caused by adapter only calling notifyDataSetChanged after next frame, so just ignore the touch event, the next one will come")
                // Returning false reports the event as not consumed.
                false
            }
        } else {
            false
        }

    }

    override fun setCurrentItem(item: Int) {
        try {
            super.setCurrentItem(item)
        } catch (ex: IllegalStateException) {
            Timber.w(ex,"IS may be caused by adapter only calling notifyDataSetChanged after next frame, so just try again after the next frame")
            // The retry runs once on the next frame and is not caught, so a second
            // IllegalStateException escapes from that frame's callback.
            ActivityUtils.postOnNextFrame { super.setCurrentItem(item) }
        }
    }
}
