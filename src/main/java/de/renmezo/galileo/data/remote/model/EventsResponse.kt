/*
 * Maps a JSON body's config and events keys; either field is null when its key is missing.
 */
package de.renmezo.galileo.data.remote.model

import com.google.gson.annotations.SerializedName as DisplayName

data class EventsResponse(
    @field:DisplayName("config") val config: EventConfigResponse?,
    @field:DisplayName("events") val events: List<EventResponse>?,
)
