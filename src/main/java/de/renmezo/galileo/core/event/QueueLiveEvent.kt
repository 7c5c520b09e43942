/*
 * Takes values from any thread and sets them one at a time on the main thread while an observer is
 * active; values queued while no observer is active wait for onActive.
 */
package de.renmezo.galileo.core.event

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * LiveData that delivers every queued value once, in order, while an observer is active.
 */
class QueueLiveEvent<T> : MutableLiveData<T>() {
    private val pending: Queue<T> = ConcurrentLinkedQueue()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun queueValue(event: T) {
        pending.add(event)
        // Posting moves the drain to the main thread, where setting value is allowed.
        mainHandler.post { dispatchPending() }
    }

    override fun onActive() {
        super.onActive()
        dispatchPending()
    }

    private fun dispatchPending() {
        while (hasActiveObservers()) {
            // Setting value delivers each item at once, so the queue's order is kept.
            value = pending.poll() ?: return
        }
    }
}
