/*
 * Defines a closed set of player error kinds, each carrying a fixed or templated message read
 * through getMessage.
 */
package app.coroutine

sealed class PlayerError(private val message: String) {

    fun getMessage() = message

    /**
     * A null message is still formatted, giving "SourceFetcher error cannot be parsed: null".
     */
    class SourceParseError(message: String?) : PlayerError("SourceFetcher error cannot be parsed: $message")
    object NoStreamingProtocolError : PlayerError("No suitable streaming protocol found in sources")
    object UnknownPlayerError : PlayerError("Unknown ExoPlayer error")
    object RendererError : PlayerError("ExoPlayer renderer error")
    object SourceError : PlayerError("ExoPlayer source error")
    class InvalidJsPayloadError(name: String) : PlayerError("Missing or invalid JS payload: $name")
    /**
     * Used by CoroutineErrorHandlers to name where an unhandled coroutine exception happened.
     */
    class UnhandledCoroutineError(where: String) : PlayerError("Unhandled coroutine exception in $where")
}
