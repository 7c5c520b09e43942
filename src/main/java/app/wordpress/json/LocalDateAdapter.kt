/*
 * Converts LocalDate values to and from JSON strings in ISO yyyy-MM-dd form; Gson calls
 * deserialize when reading and serialize when writing.
 */
package app.wordpress.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.JsonDeserializer
import java.lang.reflect.Type
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException

internal class LocalDateAdapter : JsonSerializer<LocalDate>, JsonDeserializer<LocalDate> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LocalDate? {
        return try {
            // A string that doesn't match ISO_LOCAL_DATE yields null instead of failing the whole
            // parse.
            LocalDate.parse(json.asString)
        } catch (e: DateTimeParseException) {
            null
        }
    }

    override fun serialize(src: LocalDate?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return src?.let {
            JsonPrimitive(src.format(DateTimeFormatter.ISO_LOCAL_DATE))
        }
            ?: run {
                // A null date is written as the fixed placeholder string rather than as JSON null.
                JsonPrimitive("0000-00-00")
            }
    }
}
