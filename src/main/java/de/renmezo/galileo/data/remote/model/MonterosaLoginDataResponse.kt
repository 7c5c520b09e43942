/*
 * Reads the userId string from a response's data object; it may be null.
 */
package de.renmezo.galileo.data.remote.model

import com.google.gson.annotations.SerializedName as DisplayName

data class MonterosaLoginDataResponse(
    @field:DisplayName("userId") val userId: String?,
)
