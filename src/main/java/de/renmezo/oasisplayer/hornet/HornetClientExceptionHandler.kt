/*
 * Coroutine exception handler that routes each uncaught coroutine failure, along with the context
 * it happened in, to the owning Hornet client. The key is supplied by the caller.
 */
package de.renmezo.oasisplayer.hornet

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class HornetClientExceptionHandler(
    key: CoroutineContext.Key<CoroutineExceptionHandler>,
    private val client: HornetClient
) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {

    /**
     * Delegates entirely; no handling happens here.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        client.handleCoroutineException(context, exception)
    }
}
