/*
 * Maps one JSON object with rank, score and userId keys; Gson leaves the field null for any
 * missing key.
 */
package de.renmezo.galileo.data.remote.model

import com.google.gson.annotations.SerializedName as DisplayName

data class LeaderBoardDataResponse(
    @field:DisplayName("rank") val rank: Int?,
    @field:DisplayName("score") val score: Int?,
    @field:DisplayName("userId") val userId: String?,
)
