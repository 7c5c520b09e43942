package app.jsbridge

import app.util2.Logger2
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Simple object pool implementation that pre-creates items for reuse.
 * Items are pre-created asynchronously in the background.
 * 
 * @param coroutineContext Coroutine context for background pre-creation
 * @param create Suspend function to create new instances
 * @param destroy Suspend function to clean up items when pool is drained
 * @param maxSize Maximum number of items to keep pre-created
 * @param refillDelay Delay in milliseconds before each background refill step
 */
class ObjectPool<T : Any>(
    coroutineContext: CoroutineContext, // context of the background loop
    private val create: suspend () -> T,
    private val destroy: suspend (T) -> Unit,
    private val maxSize: Int,
    private val refillDelay: Long
) {
    /**
     * The supervisor is a child of the caller's Job, so cancelling that Job stops refills, while
     * one failed refill leaves the others running.
     */
    private val scope: CoroutineScope = CoroutineScope(coroutineContext + SupervisorJob(coroutineContext[Job]))
    private val mutex = Mutex()
    private val items = mutableListOf<T>()
    private val createFailures = AtomicInteger(0)
    private val missCount = AtomicInteger(0)
    val size: Int get() = items.size
    var createdCount = 0; private set
    fun getMissCount() = missCount.get()

    private fun startRefill(start: Long) {
        scope.launch {
            var cancelException: CancellationException? = null
            Logger2.debug("starting refill job");
            try {
                while (items.size < maxSize) {
                    delay(start)
                    mutex.withLock {
                        // Checked again under the lock because each acquire starts another refill
                        // job, and these can overlap.
                        if (items.size < maxSize) {
                            Logger2.debug("filling pool (${items.size + 1}/${maxSize})");
                            items.add(create())
                            createdCount++
                        }
                    }
                }
            } catch (ce: CancellationException) {
                cancelException = ce
            } catch (t: Throwable) {
                // Any create failure ends this job, leaving the pool partly filled until the next
                // acquire or refill.
                Logger2.error(t, "error creating instance for pool.")
                createFailures.incrementAndGet()
            }

            // on cancellation the pooled items are destroyed before rethrowing
            cancelException?.let {
                // NonCancellable lets the lock and destroy calls suspend inside the cancelled
                // coroutine.
                withContext(NonCancellable) {
                    drainItems()
                }
                // Rethrown so the job still completes as cancelled.
                throw it
            }
            Logger2.debug("ending refill job");
        }
    }

    /**
     * Acquires an item from the pool. If pool is empty, creates a new one synchronously.
     */
    suspend fun acquire(): T = mutex.withLock {
        val item = if (items.isNotEmpty()) {
            // Taking the last item avoids shifting the list.
            items.removeAt(items.lastIndex)
        } else {
            // Pool is empty, create synchronously
            missCount.incrementAndGet()
            try {
                create()
            } catch (t: Throwable) {
                createFailures.incrementAndGet()
                throw t
            }.also { createdCount++ }
        }

        // Started on every acquire, even on a hit. Extra jobs exit once the pool is full.
        startRefill(refillDelay)
        item
    }

    suspend fun reset() {
        drain()
        startRefill(refillDelay)
    }

    fun refill() {
        startRefill(0)
    }

    private suspend fun drainItems() = mutex.withLock {
        items.forEach { destroy(it) }
        items.clear()
    }

    suspend fun drain() {
        // Only the children are cancelled, so the scope can start new refills after a drain.
        scope.coroutineContext[Job]?.cancelChildren()
        withContext(NonCancellable) {
            drainItems()
        }
    }
}
