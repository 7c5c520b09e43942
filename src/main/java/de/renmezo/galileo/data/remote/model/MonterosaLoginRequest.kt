/*
 * Builds an outgoing JSON body: Gson writes the nested data object plus the projectId, provider
 * and strategy strings, and all four must be non-null at construction.
 */
package de.renmezo.galileo.data.remote.model

import com.google.gson.annotations.SerializedName as DisplayName

data class MonterosaLoginRequest(
    @field:DisplayName("data") val data: MonterosaLoginDataRequest,
    @field:DisplayName("projectId") val projectId: String,
    @field:DisplayName("provider") val provider: String,
    @field:DisplayName("strategy") val strategy: String,
)
