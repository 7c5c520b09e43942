/*
 * Decides whether a touch on a list should be intercepted once the list is at the end of its
 * items. A down event stores its coordinates and qualifies. A move is judged against those stored
 * coordinates, and any other action qualifies. The result only holds when the callback reports the
 * end of the items.
 */
package app.touch

import android.view.MotionEvent
import kotlin.math.abs

class EndOfListTouchInterceptor(private val isAtEndOfItemsCallback: () -> Boolean) {

    private var lastX = 0f
    private var lastY = 0f

    // Moves that are more vertical than horizontal are never intercepted.
    fun shouldIntercept(event: MotionEvent): Boolean {
        val shouldIntercept = when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
                true
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - lastX
                val dy = event.y - lastY
                val absoluteDx = abs(dx)
                val absoluteDy = abs(dy)
                // Deltas are measured from the down point, not from the previous move. Equal
                // movement, such as dx = 10 and dy = 10, counts as horizontal.
                absoluteDy <= absoluteDx
            }
            else -> true
        }
        // The callback is only invoked when the gesture itself qualifies.
        return shouldIntercept && isAtEndOfItemsCallback()
    }
}
