/*
 * Converts LocalDateTime to and from the server's GMT strings for Gson. Reading shifts a GMT
 * timestamp into the device's default zone, and writing does the reverse, so values inside the app
 * are local wall-clock times. The formatters and the zone are built on first use.
 */
package de.renmezo.galileo.service.converters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import de.renmezo.galileo.util.extensions.lazyFast

import java.lang.reflect.Type

import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

class GsonLocalDateTimeConverter : JsonSerializer<LocalDateTime>, JsonDeserializer<LocalDateTime> {

    /**
     * Square brackets mark optional parts, so the input may separate date and time with a space, a
     * literal T, both or neither.
     */
    private val formatter by lazyFast { DateTimeFormatter.ofPattern("yyyy-MM-dd[ ]['T']HH:mm:ss") }

    private val outputFormatter by lazyFast { DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss") }

    private val serverTimeZone by lazyFast { ZoneId.of("GMT") }

    override fun serialize(src: LocalDateTime, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        // On a device at UTC+2, a value of 14:00:00 is written as 12:00:00, the same instant in
        // GMT.
        return JsonPrimitive(outputFormatter.format(src.atZone(ZoneId.systemDefault()).withZoneSameInstant(serverTimeZone)))
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LocalDateTime {
        // A GMT value of 12:00:00 becomes 14:00:00 on a UTC+2 device.
        return LocalDateTime.parse(json.asString, formatter).atZone(serverTimeZone)
                .withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime()
    }
}
