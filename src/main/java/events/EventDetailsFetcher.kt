/*
 * Loads one event's details through ProfileApi.getProfile. On success, it stamps the returned
 * EventDetails with the date from ServerDateUseCase before returning the Result2; a failure is
 * returned unchanged.
 */
package events

import app.async3.Result2
import app.async3.Result2.Failure
import app.async3.Result2.Success
import app.challenge.EventDetails
import app.domain.ServerDateUseCase
import network.api.ProfileApi
import org.threeten.bp.ZonedDateTime

class EventDetailsFetcher(
        private val eventDetailsRepository: ProfileApi,
        private val getServerDateUseCase: ServerDateUseCase,
) {

    /**
     * Fetch event details and add server date.
     *
     * @param eventId The unique id of an event
     * @return [Result2] of [EventDetails]
     */
    suspend fun fetchEventDetails(eventId: String): Result2<EventDetails> {
        val result = eventDetailsRepository.getProfile(eventId)
        // The server date is fetched even when the profile call has already failed.
        return result.attachServerDate(serverDate = getServerDateUseCase.getServerDate())
    }

    /**
     * The date is stored by mutating the existing EventDetails in place through apply, not by
     * building a copy.
     */
    private fun Result2<EventDetails>.attachServerDate(
            serverDate: ZonedDateTime,
    ): Result2<EventDetails> =
            when (this) {
                is Success -> Success(value.apply { this.serverDate = serverDate })
                is Failure -> this
            }
}
