/*
 * Pairs a show id with its titles object, both optional in the parsed JSON.
 */
package de.renmezo.galileo.data.remote.model

import com.google.gson.annotations.SerializedName as DisplayName

data class EPGDataTvShowResponse(
    @field:DisplayName("id") val id: String?,
    @field:DisplayName("titles") val titles: EPGDataTitlesResponse?
)
