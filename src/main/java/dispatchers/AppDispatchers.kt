/*
 * Coroutine dispatchers to inject; each function returns its property, main as dispatcher().
 */
package dispatchers

import kotlinx.coroutines.CoroutineDispatcher

interface AppDispatchers {
    val io: CoroutineDispatcher
    val background: CoroutineDispatcher
    val main: CoroutineDispatcher

    fun io() = io
    fun background() = background
    fun dispatcher() = main
}
