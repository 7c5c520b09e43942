package live.events

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber

/**
 * [MutableLiveData] that dispatches each new value to a single observer only.
 * Values set while it is inactive are queued and dispatched once it becomes active.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending: Queue<T> = LinkedList<T>()
    private val hasNewValue = AtomicBoolean(false)
    protected var active = false
        private set

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        if (hasObservers()) {
            Timber.w(
                "Multiple observers registered but only one will " +
                        "be notified of changes."
            )
        }

        // The observer is wrapped so it only sees values flagged by setValue.
        super.observe(owner) { dispatchIfNew(observer, it) }
    }

    override fun onActive() {
        super.onActive()
        active = true
        // This will drain the queue and dispatch the values to the observer.
        while (pending.isNotEmpty()) {
            // Each assignment dispatches before the next is taken, so queued values arrive in
            // insertion order.
            value = pending.remove()
        }
    }

    override fun onInactive() {
        super.onInactive()
        active = false
    }

    override fun setValue(value: T?) {
        hasNewValue.set(true)
        super.setValue(value)
    }

    /**
     * The queue and active flag are only touched on the main thread.
     */
    fun setValueOnMainThread(e: T) = postOnMainThread {
        if (active) {
            // If the observer is active, dispatch immediately.
            value = e
        } else {
            // Else, add the value to the queue to be dispatched when the observer is active.
            pending.add(e)
        }
    }

    private fun postOnMainThread(function: () -> Unit) {
        // On the main thread this runs inline, so the value is applied before returning.
        if (MainThread.mainThread == Thread.currentThread()) {
            function()
        } else {
            MainThread.mainHandler.post { function() }
        }
    }

    private fun dispatchIfNew(observer: Observer<in T>, o: T) {
        // Only dispatch the value if there is a new value to dispatch.
        if (hasNewValue.compareAndSet(true, false)) {
            observer.onChanged(o)
        }
    }

    object MainThread {
        val mainHandler: Handler = Handler(Looper.getMainLooper())
        val mainThread: Thread = Looper.getMainLooper().thread
    }
}
