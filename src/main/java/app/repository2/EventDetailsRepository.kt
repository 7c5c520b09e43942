/*
 * Loads one event's details by id through EventApi and maps the response with
 * EventDetailsResponseMapper. The outcome is wrapped in Result2, so callers get Success with
 * EventDetails or a Failure instead of an exception.
 */
package app.repository2

import app.async3.Result2
import app.challenge.EventDetails
import app.event2.EventDetailsResponseMapper
import app.remote.api.EventApi
import network.api.ProfileApi
import timber.log.Timber

class EventDetailsRepository(
        private val eventService: EventApi,
        private val eventDetailsResponseMapper: EventDetailsResponseMapper,
) : ProfileApi {


    override suspend fun getProfile(eventId: String): Result2<EventDetails> {
        return try {
            Timber.tag("EventDetailsRepository").i("Get event by id=$eventId")
            val response = eventService.getEventDetails(eventId)
            val second = eventDetailsResponseMapper.mapEventDetails(response)
            when (second) {
                null -> {
                    // A null mapping result becomes a Failure built with no cause, whereas a
                    // thrown exception is kept as the cause below.
                    Result2.Failure()
                }
                else -> {
                    Result2.Success(second)
                }
            }
        } catch (e: Exception) {
            Result2.Failure(cause = e)
        }
    }

    companion object
}
