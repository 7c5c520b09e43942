/*
 * Gson model of a rank and score pair; either is null when missing.
 */
package de.renmezo.galileo.data.remote.model

import com.google.gson.annotations.SerializedName as DisplayName

data class ChallengeScoreDataResponse(
        @DisplayName("rank") val rank: Int?,
        @DisplayName("score") val score: Int?
)
