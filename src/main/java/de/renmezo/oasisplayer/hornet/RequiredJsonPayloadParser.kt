/*
 * Parses a JSON string into a payload object on demand. If parsing yields null, it throws an
 * internal OasisError that reports an invalid Hornet event payload.
 */
package de.renmezo.oasisplayer.hornet

import de.renmezo.commons.error.OasisError
import de.renmezo.commons.error.OasisErrorMessage
import de.renmezo.commons.error.OasisErrorType
import de.renmezo.oasisjsbridge.PayloadObject

internal class RequiredJsonPayloadParser(
    private val payloadJson: String
) : () -> PayloadObject {

    override fun invoke(): PayloadObject = PayloadObject.fromJsonString(payloadJson)
            ?: throw OasisError(OasisErrorType.INTERNAL, OasisErrorMessage.InvalidPayload("Hornet event"))
}
