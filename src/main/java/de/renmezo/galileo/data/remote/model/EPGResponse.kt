/*
 * Guide response: a list of entries plus a single "latest" entry of the same type.
 */
package de.renmezo.galileo.data.remote.model

import com.google.gson.annotations.SerializedName as DisplayName

data class EPGResponse(
    @field:DisplayName("data") val data: List<EPGDataResponse>?,
    @field:DisplayName("latest") val latest: EPGDataResponse?
)
