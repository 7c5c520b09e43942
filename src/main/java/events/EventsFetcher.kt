/*
 * Fetches an EventBundle through TokenApi.fetchToken and, on success, turns it into a list of
 * events. It keeps only events whose format and type both have entries in the bundle's
 * EventConfig. It writes the server date, the looked-up format colors and the type label onto each
 * event, then sorts the list by start date. A failed Result2 is passed on unchanged.
 */
package events

import app.async3.Result2
import app.async3.Result2.Failure
import app.async3.Result2.Success
import app.challenge.Event
import app.challenge.EventBundle
import app.challenge.EventColors
import app.challenge.EventConfig
import app.domain.ServerDateUseCase
import network.api.TokenApi
import org.threeten.bp.ZonedDateTime as e_2

class EventsFetcher(
    private val eventsRepository: TokenApi,
    private val getServerDateUseCase: ServerDateUseCase,
) {

    /**
     * Fetch a list of sorted and styled events and add server date.
     *
     * @param forceNewToken passed on to the events repository
     * @return [Result2] of the filtered and sorted [List] of [Event]
     */
    suspend fun fetchEvents(forceNewToken: Boolean): Result2<List<Event>> {
        val result = eventsRepository.fetchToken(forceNewToken)
        return result.attachServerDate(serverDate = getServerDateUseCase.getServerDate())
    }

    private fun Result2<EventBundle>.attachServerDate(
        serverDate: e_2,
    ): Result2<List<Event>> =
        when (this) {
            is Success ->
                Success(value.let { bundle ->
                    bundle.events.filterAndStyle(eventConfig = bundle.config, serverDate)
                })
            is Failure -> this
        }

    private fun List<Event>.filterAndStyle(
        eventConfig: EventConfig,
        serverDate: e_2,
    ) = this.filter {
            // An event whose format or type is missing from either config map is dropped rather
            // than shown with default values.
            eventConfig.formats[it.format] != null && eventConfig.types[it.type] != null
        }
        .map { event ->
            event.apply {
                // apply mutates the Event objects taken from the bundle in place, so the returned
                // list holds those same instances.
                this.serverDate = serverDate
                formatValue =
                    eventConfig.formats[format]
                        ?: EventColors(
                            colorPrimary = "#00a9e0",
                            colorSecondary = "#0069ad",
                            label = "",
                        )
                typeValue = eventConfig.types[type] ?: ""
            }
        }
        .sortedBy { it.startDate }
}
