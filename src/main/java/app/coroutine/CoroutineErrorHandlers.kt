/*
 * Supplies a coroutine exception handler that wraps any uncaught coroutine exception in an
 * OasisError of internal type and passes it to the error reporter, tagged with the caller-supplied
 * location.
 */
package app.coroutine

import de.renmezo.oasisplayer.error.ErrorType2 as ErrorType
import de.renmezo.oasisplayer.error.OasisError
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import app.util2.Logger2.reportError as logError

/**
 * Creates a CoroutineExceptionHandler that logs coroutine exceptions as Oasis errors.
 */

object CoroutineErrorHandlers {
inline fun createExceptionHandler(where: String): CoroutineExceptionHandler {
    // Extending AbstractCoroutineContextElement with the CoroutineExceptionHandler key lets this
    // object be added to a coroutine context and found there by that key.
    return object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // The location only shapes the message, so where = "playback" yields "Unhandled
            // coroutine exception in playback"; the original throwable is kept as the cause.
            val playerError = OasisError(ErrorType.INTERNAL, PlayerError.UnhandledCoroutineError(where), exception)
            logError(playerError)
        }
    }
}
}
