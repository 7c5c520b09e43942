/*
 * Maps one JSON object pairing projectId with userId; either field is null when its key is absent.
 */
package de.renmezo.galileo.data.remote.model

import com.google.gson.annotations.SerializedName as DisplayName

data class MonterosaUserIdProjectIdItemResponse(
    @field:DisplayName("projectId") val projectId: String?,
    @field:DisplayName("userId") val userId: String?,
)
