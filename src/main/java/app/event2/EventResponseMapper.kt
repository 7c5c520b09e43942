/*
 * Converts a single event response into an Event, returning null for a null response, for a
 * missing id, title or type, or when building the event throws. Dates are read as CET wall-clock
 * times, and typeValue, formatValue and serverDate are always set to empty or null here.
 */
package app.event2

import app.challenge.Event
import de.renmezo.galileo.data.remote.model.EventResponse
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber

class EventResponseMapper {

    fun mapEvent(response: EventResponse?): Event? {
        if (response == null) {
            return null
        }
        // Title and type must be non-empty, not just non-null; a title of " " still passes.
        return if (response.id == null || response.title.isNullOrEmpty() || response.type.isNullOrEmpty()) {
            Timber.tag(TAG).e("id=${response.id}, title=${response.title}, type=${response.type}")
            null
        } else {
            try {
                // A null or unparsable start or end date throws from parseDate and is caught
                // below, dropping this event.
                Event(
                    challenge = response.challenge ?: 0,
                    challengeProjectId = response.challengeProjectId.orEmpty(),
                    endDate = parseDate(response.endDate),
                    externalEventId = response.externalEventId,
                    format = response.format.orEmpty(),
                    id = response.id,
                    points = response.points,
                    startDate = parseDate(response.startDate),
                    title = response.title,
                    type = response.type,
                    typeValue = "",
                    formatValue = null,
                    serverDate = null
                )
            } catch (e: Exception) {
                Timber.tag(TAG).e(e)
                null
            }
        }
    }

    private fun parseDate(value: String?) = ZonedDateTime.parse(value, DateTimeFormatter.ofPattern(DATE_FORMAT).withZone(ZoneId.of("CET")))

    private companion object {
        const val TAG = "EventResponseMapper"
        const val DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"
    }
}
