/*
 * An invalidation flag exposed as a MutableStateFlow. invalidate is a default alias that forwards
 * to setInvalidated.
 */
package app.cache

import kotlinx.coroutines.flow.MutableStateFlow

interface InMemoryCacheInvalidator {
    suspend fun setInvalidated(value: Boolean)

    fun getState(): MutableStateFlow<Boolean>

    suspend fun invalidate(value: Boolean) = setInvalidated(value)
}
