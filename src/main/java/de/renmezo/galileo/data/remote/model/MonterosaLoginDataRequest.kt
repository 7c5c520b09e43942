/*
 * Carries deviceId and externalId as required strings, written as the nested data object of
 * MonterosaLoginRequest.
 */
package de.renmezo.galileo.data.remote.model

import com.google.gson.annotations.SerializedName as DisplayName

data class MonterosaLoginDataRequest(
    @field:DisplayName("deviceId") val deviceId: String,
    @field:DisplayName("externalId") val externalId: String,
)
