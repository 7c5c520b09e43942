package cache

import app.cache.InMemoryCacheInvalidator
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds the invalidation flag that the in-memory caches collect; true drops their values.
 */
class DefaultInMemoryCacheInvalidator : InMemoryCacheInvalidator {
    private val state = MutableStateFlow(false)

    override suspend fun setInvalidated(value: Boolean) {
        state.value = value
    }

    override fun getState(): MutableStateFlow<Boolean> = state
}
