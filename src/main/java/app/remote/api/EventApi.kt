/*
 * Declares two Retrofit suspend GETs under event_content/v5: one loads a single event's details,
 * the other the full event list.
 */
package app.remote.api

import de.renmezo.galileo.data.remote.model.EventDetailsResponse
import de.renmezo.galileo.data.remote.model.EventsResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface EventApi {
    /**
     * The event id travels as the id query parameter, not as a path segment.
     */
    @GET("event_content/v5/event")
    suspend fun getEventDetails(@Query("id") eventId: String): EventDetailsResponse

    @GET("event_content/v5/events")
    suspend fun getEvents(): EventsResponse
}
