/*
 * Gson fills rank and score from same-named JSON keys, leaving null for any key that is absent.
 */
package de.renmezo.galileo.data.remote.model

import com.google.gson.annotations.SerializedName as DisplayName

data class EventScoreDataResponse(
    @field:DisplayName("rank") val rank: Int?,
    @field:DisplayName("score") val score: Int?,
)
