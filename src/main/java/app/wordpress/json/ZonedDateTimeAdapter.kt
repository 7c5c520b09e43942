/*
 * Converts ZonedDateTime to and from zone-less date-time strings that are taken to be in GMT.
 * Reading parses the text as GMT wall-clock time and shifts it to the device's default zone.
 * Writing shifts back to GMT before formatting, and always uses a space separator.
 */
package app.wordpress.json

import app.content.lazyWith
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

internal class ZonedDateTimeAdapter : JsonSerializer<ZonedDateTime>, JsonDeserializer<ZonedDateTime> {
    /**
     * The optional sections accept a space, a literal T, both or neither between the date and the
     * time, but seconds are required.
     */
    private val formatter by lazyWith { DateTimeFormatter.ofPattern("yyyy-MM-dd[ ]['T']HH:mm:ss") }

    private val outputFormatter by lazyWith { DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss") }
    private val zone by lazyWith { ZoneId.of("GMT") }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ZonedDateTime {
        // For example, 10:00:00 read while the default zone is two hours ahead of GMT becomes
        // 12:00:00 local time; text that doesn't fit the pattern throws DateTimeParseException.
        return LocalDateTime.parse(json.asString, formatter)
            .atZone(zone)
            .withZoneSameInstant(ZoneId.systemDefault())
    }

    /**
     * Moved to GMT, then formatted as yyyy-MM-dd HH:mm:ss, so no zone or offset is written.
     */
    override fun serialize(src: ZonedDateTime, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return JsonPrimitive(outputFormatter.format(src.withZoneSameInstant(zone)))
    }
}
