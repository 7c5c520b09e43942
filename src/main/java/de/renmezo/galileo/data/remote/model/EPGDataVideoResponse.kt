/*
 * Carries a guide entry's video fields; DisplayName is Gson's SerializedName, put on each backing
 * field through @field.
 */
package de.renmezo.galileo.data.remote.model

import com.google.gson.annotations.SerializedName as DisplayName

data class EPGDataVideoResponse(
    @field:DisplayName("id") val id: String?,
    @field:DisplayName("slug") val slug: String?,
    @field:DisplayName("title") val title: String?,
    @field:DisplayName("videoId") val videoId: Long?
)
