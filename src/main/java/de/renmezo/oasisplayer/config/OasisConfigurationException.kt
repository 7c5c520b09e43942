/*
 * Raises player configuration failures as an OasisError of type PLAYER_CONFIG. The message is
 * built up front from the caller's text plus whichever context is given: config, URL, HTTP
 * response and cause.
 */
package de.renmezo.oasisplayer.config

import de.renmezo.oasisplayer.error.ErrorType2 as ErrorType
import de.renmezo.oasisplayer.error.OasisError
import ads.session.PlayerConfiguration
import okhttp3.Response as HttpResponse
import okhttp3.HttpUrl

class OasisConfigurationException(
    message: String,
    playerConfig: PlayerConfiguration? = null,
    httpUrl: HttpUrl? = null,
    response: HttpResponse? = null,
    cause: Throwable? = null
) : OasisError(
    type = ErrorType.PLAYER_CONFIG,
    message = createFullMessage(message, playerConfig, httpUrl, response, cause)
) {
    companion object {
        fun createFullMessage(
            message: String,
            playerConfig: PlayerConfiguration?,
            httpUrl: HttpUrl?,
            response: HttpResponse?,
            cause: Throwable?
        ): String {
            // Each non-null context value adds its own line in a fixed order, so with only a URL
            // the message is the text followed by "\nURL: …".
            val fullMessage = StringBuilder(message)
            playerConfig?.let { fullMessage.append("\nPlayer config: $playerConfig") }
            httpUrl?.let { fullMessage.append("\nURL: $httpUrl") }
            // Calling string() reads the response body, which OkHttp allows only once. If that
            // read fails, runCatching turns the failure into null, and "Body: null" is written
            // instead of throwing.
            response?.let { fullMessage.append("\nResponse code: ${response.code}\nBody: ${runCatching { response.body?.string() }.getOrNull()}") }
            cause?.let { fullMessage.append("\nCause: $cause") }
            return fullMessage.toString()
        }
    }
}
