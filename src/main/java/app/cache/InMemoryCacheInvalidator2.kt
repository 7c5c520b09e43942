/*
 * Keeps one invalidation flag, starting false, in a state flow; setInvalidated writes it and
 * getState hands out that same flow.
 */
package app.cache

import kotlinx.coroutines.flow.MutableStateFlow

class InMemoryCacheInvalidator2 : InMemoryCacheInvalidator {
    private val invalidationState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    override suspend fun setInvalidated(value: Boolean) {
        getState().value = value
    }

    override fun getState(): MutableStateFlow<Boolean> {
        return invalidationState
    }

}
