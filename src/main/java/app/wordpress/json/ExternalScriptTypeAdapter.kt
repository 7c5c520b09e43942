/*
 * Maps a JSON value onto an ExternalScriptType by matching it against each constant's
 * linkFieldName. The value may be a plain string or an array whose first element is that string,
 * and anything unmatched or unreadable becomes null.
 */
package app.wordpress.json

import de.renmezo.galileo.service.models.wordpress.ExternalScriptType
import java.lang.reflect.Type
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import timber.log.Timber

internal class ExternalScriptTypeAdapter : JsonDeserializer<ExternalScriptType> {
    /**
     * The map is built once per adapter instance; if two constants shared a linkFieldName,
     * associateBy would keep the later one.
     */
    private val typeByLinkFieldName: Map<String, ExternalScriptType> =
        ExternalScriptType.values().associateBy { externalScriptType ->
           externalScriptType.linkFieldName
        }

    override fun deserialize(json: JsonElement, type: Type?, context: JsonDeserializationContext?): ExternalScriptType? {
        return try {
            val linkFieldValue = if (json.isJsonArray) {
                val linkFieldJsonArray = json.asJsonArray
                linkFieldJsonArray.firstOrNull()?.asString
            } else {
                json.asString
            }

            // An empty array gives a null value here, and a string with no matching constant also
            // ends in null.
            linkFieldValue?.let {
                typeByLinkFieldName[it]
            }
        } catch (exception: Exception) {
            Timber.e(exception)
            null
        }
    }
}
