/*
 * Base exception that carries an ErrorType2 category and an optional numeric code along with the
 * usual message and cause; message never returns null.
 */
package de.renmezo.oasisplayer.error

import app.coroutine.PlayerError

open class OasisError @JvmOverloads constructor(val type: ErrorType2, val code: Int? = null, message: String? = null, cause: Throwable? = null) : Exception(message, cause) {

    companion object {
        const val serialVersionUID = -3387516993124229948L
    }

    constructor(type: ErrorType2, message: PlayerError, cause: Throwable? = null) : this(type, null, message.getMessage(), cause)

    override val message: String
        get() = super.message ?: "No message provided"

    /**
     * The cause part is left out when there is none, and code is never shown.
     */
    override fun toString(): String {
        return "${javaClass.simpleName}(type = $type, message = \"$message\"${if (cause == null) "" else ", cause = $cause"})"
    }
}
