/*
 * Holds the fields shared by event types and derives display state by comparing start and end
 * times with serverDate rather than the device clock. formatSubtitle picks one subtitle by
 * checking live, then multi-day, then past, and otherwise upcoming, using isLive and isMultiDay to
 * choose the branch.
 */
package app.event

import de.cellular.galileo.R
import de.renmezo.galileo.service.models.wordpress.EventFormat
import de.renmezo.galileo.util.LazyProviders
import org.threeten.bp.ZonedDateTime as e_2
import org.threeten.bp.format.DateTimeFormatter
import java.io.Serializable
import java.util.Locale

/**
 * Combines all properties that are common between the [TypedEvent] and [DetailedEvent] classes.
 *
 * No public constructor, only subclasses are supposed to be used.
 */
open class BaseEvent internal constructor(
        val id: Long,
        val title: String,
        val startDate: e_2,
        val endDate: e_2,
        val type: String,
        val typeLabel: String,
        val format: String,
        val formatValue: EventFormat,
        val sortKey: Long,
        val serverDate: e_2,
        val priority: Int?,
        val imageUrl: String?,
        val thumbnailUrl: String?) : Serializable {

    /**
     * The branch order matters: a live multi-day event shows the live label, and a finished
     * multi-day event still shows its day range, because the past check comes later.
     */
    fun formatSubtitle(): String {
        val subtitleTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
        return if (isLive()) {
            LazyProviders.stringResources.getString(R.string.event_subtitle_active)
        } else if (isMultiDay()) {
            // Weekday names always use the German locale, whatever the device locale.
            val subtitleDayTimeFormatter = DateTimeFormatter.ofPattern("EE HH:mm", Locale.GERMAN)
            val start = startDate.format(subtitleDayTimeFormatter)
            val end = endDate.format(subtitleDayTimeFormatter)
            "$start - $end"
        } else if (endDate.isBefore(serverDate)) {
            LazyProviders.stringResources.getString(R.string.event_subtitle_past_title)
        } else {
            // Only the interactive_quiz format, compared case-insensitively, shows a start-to-end
            // range; any other format shows just the start time.
            when (format.lowercase(Locale.getDefault())) {
                "interactive_quiz" -> "${startDate.format(subtitleTimeFormatter)} - ${endDate.format(subtitleTimeFormatter)} Uhr"
                else -> LazyProviders.stringResources.getFormattedString(R.string.event_subtitle_upcoming_title,
                        startDate.format(subtitleTimeFormatter))
            }

        }
    }

    /**
     * Both comparisons are strict, so an event is not live at the exact instant serverDate equals
     * its start.
     */
    fun isLive(): Boolean {
        return startDate.isBefore(serverDate) && endDate.isAfter(serverDate)
    }

    fun isMultiDay(): Boolean {
        // Only calendar dates are compared, so 23:00 to 01:00 the next day counts as multi-day.
        return startDate.toLocalDate().compareTo(endDate.toLocalDate()) < 0
    }

    fun isUpcoming(): Boolean {
        return endDate.isAfter(serverDate)
    }

}
