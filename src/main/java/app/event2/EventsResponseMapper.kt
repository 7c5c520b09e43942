/*
 * Maps the events list response into an EventBundle, or null when the response, its config or its
 * events are missing, or the events list is empty. Events that the single-event mapper rejects are
 * dropped, so a bundle can still hold an empty list.
 */
package app.event2

import app.challenge.EventBundle
import de.renmezo.galileo.data.remote.model.EventsResponse
import timber.log.Timber

class EventsResponseMapper(
    private val eventConfigResponseMapper: EventConfigResponseMapper,
    private val eventResponseMapper: EventResponseMapper,
) {

    fun mapEvents(response: EventsResponse?) =
        if (response == null) {
            Timber.tag(TAG).e("EventsResponse is null")
            null
        } else if (response.config == null || response.events.isNullOrEmpty()) {
            Timber.tag(TAG).e("config=${response.config}, events=${response.events}")
            null
        } else {
            EventBundle(
                config = eventConfigResponseMapper.mapConfig(response.config),
                events = response.events.mapNotNull(eventResponseMapper::mapEvent),
            )
        }

    private companion object {
        const val TAG = "EventsResponseMapper"
    }
}
