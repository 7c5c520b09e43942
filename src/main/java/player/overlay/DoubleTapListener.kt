/*
 * Treats two touch-downs less than 300 ms apart as a double tap and passes it to the subclass
 * through onDoubleTap.
 */
package player.overlay

import android.view.MotionEvent
import android.view.View

abstract class DoubleTapListener : View.OnTouchListener {
    private var lastTapTime: Long = 0

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        var doubleTap = false

        if (event?.action == MotionEvent.ACTION_DOWN) {
            val now = System.currentTimeMillis()
            if (now - lastTapTime < 300L) {
                doubleTap = true
                onDoubleTap(view)
            }
            // Updated on every down, so a third quick tap counts as another double tap.
            lastTapTime = now
        }

        // Indicate this event has been handled
        return doubleTap
    }

    abstract fun onDoubleTap(view: View?)

    companion object
}
