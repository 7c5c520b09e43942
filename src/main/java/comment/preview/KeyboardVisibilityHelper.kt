/*
 * Detects the soft keyboard by comparing the root view's height with the visible window frame on
 * each global layout pass. It reports to the listener only when the open state flips.
 */
package comment.preview

import android.graphics.Rect
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver

class KeyboardVisibilityHelper {
    fun createKeyboardListener(onKeyboardVisibilityListener: VisibilityListener, view: View) : ViewTreeObserver.OnGlobalLayoutListener = KeyboardVisibilityListener(view, onKeyboardVisibilityListener)

    private class KeyboardVisibilityListener(val view: View, val listener: VisibilityListener) : ViewTreeObserver.OnGlobalLayoutListener {
        private val baseThresholdDp = 100 // minimum hidden height in dp that counts as an open keyboard
        // Example: on Lollipop or later the threshold is 148 dp, which becomes 296 px at a display
        // density of 2.
        private val thresholdDp = baseThresholdDp + (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 48 else 0) // extra offset on newer platform versions
        private var keyboardOpen: Boolean = false
        private val visibleFrame = Rect()

        override fun onGlobalLayout() {
            val threshold = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    thresholdDp.toFloat(),
                    view.getResources().getDisplayMetrics()).toInt()

            view.getWindowVisibleDisplayFrame(visibleFrame)
            val heightDiff = view.getRootView().getHeight() - (visibleFrame.bottom - visibleFrame.top)
            // Example: a root height of 1920 and a visible frame 1000 tall give a difference of
            // 920, at or above 296, so the keyboard counts as shown.
            val isShown = heightDiff >= threshold

            // Repeated layouts with an unchanged state are ignored.
            if (isShown == keyboardOpen) return

            keyboardOpen = isShown
            listener.onVisibilityChanged(isShown)
        }
    }
}
