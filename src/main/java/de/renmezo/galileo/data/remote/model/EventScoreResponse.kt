package de.renmezo.galileo.data.remote.model

import json.DisplayName

/**
 * data may be null, and then no rank or score is available.
 */
data class EventScoreResponse(
    @field:DisplayName("data") val data: EventScoreDataResponse?,
)
