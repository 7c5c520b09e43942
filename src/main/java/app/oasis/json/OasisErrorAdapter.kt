/*
 * Converts an OasisError to and from JSON. Reading resolves the "type" key to an ErrorType2, with
 * UNKNOWN as the fallback. The youth-protection type produces a YouthProtectionError that also
 * takes an age from a nested "payload" object. Every other type produces a plain OasisError.
 * Writing emits only type, message and code, so payload and age are not written back.
 */
package app.oasis.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import de.renmezo.oasisplayer.error.ErrorType2
import de.renmezo.oasisplayer.error.ErrorType2.CONTENT_YOUTH_PROTECTED
import de.renmezo.oasisplayer.error.ErrorType2.UNKNOWN
import de.renmezo.oasisplayer.error.OasisError
import de.renmezo.oasisplayer.error.YouthProtectionError
import java.lang.reflect.Type

internal class OasisErrorAdapter : JsonSerializer<OasisError>, JsonDeserializer<OasisError> {
    /**
     * Returns an OasisError object that is constructed from the given json.
     * @throws JsonParseException if the json is not in the expected format of 'OasisError'
     */
    override fun deserialize(
        json: JsonElement,
        type: Type,
        context: JsonDeserializationContext
    ): OasisError {
        // Only JSON objects are accepted; any other element fails here.
        if (json !is JsonObject) {
            throw JsonParseException("OasisError JSON must be an object")
        }

        val errorJson: JsonObject = json

        // A missing or null "type" passes null to fromKey together with the UNKNOWN fallback.
        val errorType = ErrorType2.fromKey(errorJson.getAsJsonPrimitive(TYPE)?.asString, UNKNOWN)
        val code: Int?
        val message: String?

        return if (errorType === CONTENT_YOUTH_PROTECTED) {
            // Payload is optional: without it, or without an "age" inside it, age is null. For
            // example, {"code": 5, "payload": {"age": 16}} with the youth-protection type yields
            // age 16 and code 5.
            val payloadJson = errorJson.getAsJsonObject(PAYLOAD)
            code = errorJson.getAsJsonPrimitive(CODE)?.asInt
            val age = payloadJson?.getAsJsonPrimitive(AGE)?.asInt
            message = errorJson.getAsJsonPrimitive(MESSAGE)?.asString
            YouthProtectionError(age, code, message)
        } else {
            // In this branch code and message are read the same way, and any payload in the input
            // is ignored.
            code = errorJson.getAsJsonPrimitive(CODE)?.asInt
            message = errorJson.getAsJsonPrimitive(MESSAGE)?.asString
            OasisError(errorType, code, message)
        }
    }

    override fun serialize(
        error: OasisError,
        type: Type,
        context: JsonSerializationContext
    ): JsonElement {
        val jsonObject = JsonObject()
        // addProperty turns a null message into JSON null, so "message" is always present. code,
        // in contrast, is added only when non-null.
        jsonObject.addProperty(TYPE, error.type.key)
        jsonObject.addProperty(MESSAGE, error.message)
        error.code?.let { jsonObject.addProperty(CODE, it) }

        return jsonObject
    }

    /**
     * PAYLOAD and AGE are used only when reading.
     */
    companion object {
        private const val TYPE = "type"
        private const val MESSAGE = "message"
        private const val CODE = "code"
        private const val PAYLOAD = "payload"
        private const val AGE = "age"
    }
}
