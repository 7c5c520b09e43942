/*
 * Reads a response carrying a data object with userId, plus message and result; Gson leaves absent
 * keys null, so callers must check each one.
 */
package de.renmezo.galileo.data.remote.model

import com.google.gson.annotations.SerializedName as DisplayName

data class MonterosaLoginResponse(
    @field:DisplayName("data") val data: MonterosaLoginDataResponse?,
    @field:DisplayName("message") val message: String?,
    @field:DisplayName("result") val result: Int?,
)
