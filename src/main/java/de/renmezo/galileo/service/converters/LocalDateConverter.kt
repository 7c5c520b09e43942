/*
 * Gson converter that writes LocalDate as an ISO yyyy-MM-dd string and reads it back, turning
 * unparsable strings into null.
 */
package de.renmezo.galileo.service.converters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException

/**
 * Gson converter for LocalDate.
 */
class LocalDateConverter : JsonSerializer<LocalDate>, JsonDeserializer<LocalDate> {

    /**
     * A null date is written as the placeholder 0000-00-00. Its month and day are zero, so
     * deserialize turns it back into null rather than a date.
     */
    override fun serialize(src: LocalDate?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return if (src != null) {
            JsonPrimitive(src.format(DateTimeFormatter.ISO_LOCAL_DATE))
        } else JsonPrimitive("0000-00-00")
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LocalDate? {
        return try {
            LocalDate.parse(json.asString)
        } catch (ex: DateTimeParseException) {
            null
        }
    }
}
