package app.cache

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import dispatchers.AppDispatchers
import timber.log.Timber

// Holds a single value in memory. The value is dropped once timeoutMs milliseconds have passed since it was set,
// or whenever the invalidator emits true.
abstract class ExpiringCache<T>(
    private val appDispatchers: AppDispatchers,
    private val invalidator: InMemoryCacheInvalidator,
    private val id: String,
    private val timeoutMs: Int?
) {

    /**
     * Stays null when timeoutMs is null or before the first non-null put, and then the value never
     * expires by time.
     */
    private var expiryTime : Long? = null

    private fun checkExpired() {
        val currentTime = System.currentTimeMillis()
        expiryTime?.let {
            // Strictly later, so the value is still returned in the exact millisecond of expiry.
            if(currentTime > it) {
                Timber.tag(id).i("checkCacheExpired invalidate cache")
                put(null)
            }
        }
    }

    private fun updateExpiry() {
        timeoutMs?.let {
            // For example, timeoutMs 60000 set at time t gives an expiry of t + 60000.
            expiryTime = System.currentTimeMillis() + it
        }
    }
    private var value: T? = null

    init {
        subscribe()
    }

    private fun subscribe() {
        // Invalidation is collected on the background dispatcher, so put(null) from it runs off
        // the caller's thread.
        CoroutineScope(this.appDispatchers.background()).launch {
            invalidator.getState().collect(InvalidationCollector(this@ExpiringCache))
        }
    }

    @Synchronized
    fun getValue() : T? {
        checkExpired()
        return value
    }

    @Synchronized
    fun put(value: T?) {
        this.value = value
        // Putting null leaves expiryTime unchanged; only a non-null value restarts the clock.
        if (value != null) {
            updateExpiry()
        }
    }

    class InvalidationCollector<T>(private val cache: ExpiringCache<T>) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // A false emission leaves the cached value in place.
            if (value) {
                Timber.tag(cache.id).i("subscribeToInvalidator invalidate cache")
                cache.put(null)
            }
        }

    }
}
