/*
 * Gson wrapper whose data key holds the rank and score object.
 */
package de.renmezo.galileo.data.remote.model

import com.google.gson.annotations.SerializedName as DisplayName

data class ChallengeScoreResponse(
        @DisplayName("data") val data: ChallengeScoreDataResponse?
)
