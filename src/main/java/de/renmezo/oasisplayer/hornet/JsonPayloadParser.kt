/*
 * Parses an optional JSON payload into a payload object on demand; a missing wrapper hands null to
 * the parser.
 */
package de.renmezo.oasisplayer.hornet

import de.renmezo.oasisjsbridge.JsonObjectWrapper
import de.renmezo.oasisjsbridge.PayloadObject

internal class JsonPayloadParser(
    private val payload: JsonObjectWrapper?
) : () -> PayloadObject? {

    override fun invoke(): PayloadObject? = PayloadObject.fromJsonString(payload?.jsonString)
}
