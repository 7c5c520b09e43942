/*
 * Holds one programme guide entry parsed from JSON, with its nested show and video objects.
 */
package de.renmezo.galileo.data.remote.model

import com.google.gson.annotations.SerializedName as DisplayName

/**
 * Every property is nullable, so a key missing from the JSON leaves that property null.
 */
data class EPGDataResponse(
    @field:DisplayName("description") val description: String?,
    @field:DisplayName("endTime") val endTime: Long?,
    @field:DisplayName("id") val id: String?,
    @field:DisplayName("rerun") val rerun: Boolean?,
    @field:DisplayName("startTime") val startTime: Long?,
    @field:DisplayName("title") val title: String?,
    @field:DisplayName("tvShow") val tvShow: EPGDataTvShowResponse?,
    @field:DisplayName("video") val video: EPGDataVideoResponse?
)
