/*
 * Exception that carries an OasisErrorType and an optional numeric code. Its message falls back to
 * the type's default text when none was given. It can be built from plain text, from an
 * OasisErrorMessage, or from a PayloadObject whose type, code and message fields are read.
 */
package de.renmezo.commons.error

import de.renmezo.oasisjsbridge.PayloadObject

open class OasisError @JvmOverloads constructor(val type: OasisErrorType, val code: Int? = null, message: String? = null, cause: Throwable? = null) : Exception(message, cause) {
    /**
     * The code is always null on this path.
     */
    constructor(type: OasisErrorType, message: OasisErrorMessage, cause: Throwable? = null) : this(type, null, message.message, cause)

    override val message: String?
        get() = super.message ?: type.getDefaultMessage()

    /**
     * Reads the overridden message, so the default text appears here too; the code is not printed.
     */
    override fun toString() = "${OasisError::class.java.simpleName}(type = $type, message = \"$message\"${if (cause != null) ", cause = $cause" else ""})"

    companion object {
        const val serialVersionUID = -3387516993124229948L

        /**
         * A null payloadObject makes code and message null, and the type comes from fromName given
         * a null name and defaultType.
         */
        fun fromPayloadObject(payloadObject: PayloadObject?, defaultType: OasisErrorType = OasisErrorType.UNKNOWN, cause: Throwable? = null) = OasisError(
            OasisErrorType.fromName(payloadObject?.getString("type"), defaultType),
            payloadObject?.getInt("code"),
            payloadObject?.getString("message"),
            cause
        )
    }
}
