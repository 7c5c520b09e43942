/*
 * Gson model carrying a leaderboard's totalCount, null when the JSON omits it.
 */
package de.renmezo.galileo.data.remote.model

import com.google.gson.annotations.SerializedName as DisplayName

data class ChallengeLeaderBoardResponse(
        @DisplayName("totalCount") val totalCount: Int?
)
