/*
 * Wraps the rank and score object found under the JSON key data.
 */
package de.renmezo.galileo.data.remote.model

import com.google.gson.annotations.SerializedName as DisplayName

data class EventScoreResponse(
    @field:DisplayName("data") val data: EventScoreDataResponse?,
)
