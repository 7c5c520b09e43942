/*
 * Runs one computation at a time for concurrent callers. Whichever caller first stores its
 * Deferred in the atomic reference becomes the leader, and every other caller awaits that
 * Deferred's result or failure. The reference is cleared when the leader completes, so a later
 * call starts a new run.
 */
package app.async3

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.yield

/**
 * Provides exclusive access to a resource, delegates concurrent jobs to the leader.
 * Only leader job results will be sent.
 */
class SingleFlight<T> {

    private val deferred = AtomicReference<Deferred<T>?>(null)

    suspend fun awaitOrStart(m: suspend () -> T): T {
        deferred.get()?.let { return it.await() }
        return coroutineScope {
            // Because of the lazy start, a candidate that loses the race is cancelled before it
            // ever runs m.
            val e = async(start = CoroutineStart.LAZY) {
                m()
            }.also { e ->
                e.invokeOnCompletion { deferred.compareAndSet(e, null) }
            }
            while (true) {
                when {
                    deferred.compareAndSet(null, e) -> return@coroutineScope e.await()
                    else -> deferred.get()?.let { leader -> e.cancel(); return@coroutineScope leader.await() }
                }
                yield()
            }
            @Suppress("unreachable_code")
            error("unreachable")
        }
    }
}
