/*
 * SwipeRefreshLayout whose touch interception can be turned off: while touchEnabled is false it
 * never intercepts, so child views keep every gesture.
 */
package de.renmezo.galileo.util.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

class SwipeRefreshLayout(context: Context, attrs: AttributeSet) :
  androidx.swiperefreshlayout.widget.SwipeRefreshLayout(context, attrs) {
  var touchEnabled: Boolean = true

  override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
    if (touchEnabled) {
      return super.onInterceptTouchEvent(ev)
    }

    // Skips the parent's check entirely, so no pull is picked up by interception.
    return false
  }
}
