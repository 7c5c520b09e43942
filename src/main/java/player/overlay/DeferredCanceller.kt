package player.overlay

import android.graphics.Bitmap
import kotlinx.coroutines.Deferred

private fun Pair<String, Deferred<Bitmap?>>.cancelDeferred() {
    second.cancel()
}

/**
 * Cancels the fetch held in this pair.
 */
fun Pair<String, Deferred<Bitmap?>>.cancelPending() {
    // Cancelling a fetch that has already completed has no effect.
    cancelDeferred()
}
